/*
 * Lets the user create a new business entry or edit an existing one, with a logo image, a name, a
 * description and an auto-reply text. onCreate picks the mode from the "open_type" extra and fills
 * the form when editing. Tapping the logo starts a picker or a viewer, and its result comes back
 * through onActivityResult into the shared business bean. submit validates the form and copies the
 * field text into the bean; it then either hands a local logo to FileDownloader first or goes
 * straight to saveBusiness, whose create or update request reports back on the handler. The
 * modified flag records edits for the discard prompt.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.BusinessBean;
import com.obnovia.lib.xxbiz.dao.BusinessDao;
import com.obnovia.lib.xxbiz.sync.BusinessHttp;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

/**
 * 处理添加和编辑业务扩展
 *
 */
public class BusinessAddOrEditActivity extends BaseTitleBarActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private ImageView logoImage;

	private EditText nameEdit;

	private EditText descEdit;

	private EditText autoReplyEdit;

	Context context = null;

	BusinessBean business = null;

	private CommonDialog dialog = null;

	View loadingView;

	/**
	 * Receives the replies of the create or update request; onDestroy clears its pending messages
	 * with what 0.
	 */
	private UploadResultHandler handler = new UploadResultHandler(this);

	/**
	 * Set by any focus change on the three text fields and by any successful picker or viewer
	 * result; only onCreate sets it back to false.
	 */
	boolean modified;

	boolean addMode;

	/**
	 * Local path of the logo, captured when submit starts an upload; onDestroy deletes that file
	 * unless the path starts with 'h' or 'H'.
	 */
	private String localLogoPath;

	private final TextWatcher textWatcher = new BusinessNameWatcher(this);

	/**
	 * Builds a new two-button dialog on each call and keeps it in the dialog field so onPause can
	 * dismiss it; confirming runs FinishDialogCallback and cancelling runs NoOpDialogCallback.
	 */
	final void showDiscardDialog() {
		dialog = new CommonDialog(context, "BusinessAddOrEditActivity",// name
				1);
		dialog.setTitle("确定要放弃修改？");
		dialog.setMessage("");

		dialog.setConfirmButton(new FinishDialogCallback(this), "确定");
		dialog.setCancelButton(new NoOpDialogCallback(this), "取消");

		dialog.showNext();
	}

	/**
	 * Nothing happens when validation fails. The loading view is shown before either branch; a
	 * local logo goes to FileDownloader with UploadImageCallback, otherwise the bean is saved at
	 * once.
	 */
	protected void submit() {
		if (validateInput()) {
			loadingView.setVisibility(View.VISIBLE);

			if (business.isLocalImage()) {
				// 保存上传时的图片本地路径
				localLogoPath = business.image;
				ArrayList<String> list = new ArrayList<String>();
				list.add(business.image);
				FileDownloader.getInstance().downloadImages(list,
						new UploadImageCallback(this));
			} else {
				saveBusiness();
			}
		}
	}

	/**
	 * Checks the image, name, description and auto-reply in that order and stops at the first
	 * empty one with a toast. Each text is copied into the bean only after it passes, so a failure
	 * on the description still leaves the new name in the bean.
	 */
	protected boolean validateInput() {
		boolean isValidate = false;
		if (TextUtils.isEmpty(business.image)) {
			Toast.makeText(context, "请设置业务logo", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			Toast.makeText(context, "业务名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		business.businessName = nameEdit.getText().toString();

		if (TextUtils.isEmpty(descEdit.getText().toString())) {
			Toast.makeText(context, "业务描述不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		business.detail = descEdit.getText().toString();

		if (TextUtils.isEmpty(autoReplyEdit.getText().toString())) {
			Toast.makeText(context, "快速回复不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		business.autoReply = autoReplyEdit.getText().toString();
		isValidate = true;

		return isValidate;
	}

	protected void saveBusiness() {
		if (addMode) {
			// New entries sort after all stored ones: a largest stored sort of 3.0 gives 4.0.
			business.sort = BusinessDao.getInstance().getMaxSort() + 1.0;
			new BusinessHttp(context, handler, 0).createBusiness(business);
		} else {
			new BusinessHttp(context, handler, 0).updateBusiness(business);
		}
	}


	private int openType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result marks the form as modified, even for request codes that neither
		// case handles.
		if (resultCode == RESULT_OK) {
			modified = true;
			String filePath = null;
			ArrayList<String> imagePaths;

			switch (requestCode) {
			// 从相册选择logo
			case 1:
				imagePaths = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
				if (null != imagePaths) {
					// Only the first returned path is used, matching the MaxPic 1 limit set when
					// the chooser is started.
					filePath = imagePaths.get(0);
					if (!TextUtils.isEmpty(filePath)) {
						ImageLoader.getInstance().displayImage(
								Scheme.FILE.wrap(filePath),
								logoImage,
								XunXinBizApplication.getInstance().goodsImageOptions);
						business.image = filePath;
					}
				}
				break;
			// 查看或编辑已选的logo
			case 2:
				ArrayList<ImageItem> photoList = (ArrayList<ImageItem>) data.getSerializableExtra("result");
				if (null != photoList && photoList.size() > 0) {
					// Takes the viewer's first item: its local path when the URL is empty,
					// otherwise the URL.
					if ((photoList.get(0).getUrl()).equalsIgnoreCase("")) {
						business.image = photoList.get(0).getPath();
					} else {
						business.image = photoList.get(0).getUrl();
					}

					// Strings containing "http" are loaded as they are; anything else is treated
					// as a file path and given the file scheme.
					if (business.image.contains("http")) {

						ImageLoader.getInstance()
								.displayImage(
										business.image,
										logoImage,
										XunXinBizApplication.getInstance().goodsImageOptions);
					} else {
						String Url = Scheme.FILE.wrap(business.image);
						ImageLoader.getInstance()
								.displayImage(
										Url,
										logoImage,
										XunXinBizApplication.getInstance().goodsImageOptions);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_img:
			// With no logo yet, opens the chooser for a single image as request 1. Otherwise it
			// opens the viewer on the current logo as request 2, passed as a URL when it starts
			// with "http" and as a path otherwise.
			if (TextUtils.isEmpty(business.image)) {
				Intent intent1 = new Intent(context,
						MultiBucketChooserActivity.class);
				intent1.putExtra("key_bucket_type", 1);
				intent1.putExtra("key_activity_type", "activity_start_for_result");
				intent1.putExtra("MaxPic", 1);
				intent1.putExtra("PhotoZoom", true);
				intent1.putExtra("title", "业务logo");
				((Activity) context).startActivityForResult(intent1, 1);
			} else {
				ArrayList<ImageItem> list = new ArrayList<ImageItem>();
				if (business.image.startsWith("http")) {
					ImageItem item = new ImageItem();
					item.setUrl(business.image);
					item.setTitle("编辑图片");
					list.add(item);
				} else {
					ImageItem item = new ImageItem();
					item.setPath(business.image);
					item.setTitle("编辑图片");
					list.add(item);
				}
				Intent intent1 = new Intent(context,
						ViewPhotosActivity.class);
				intent1.putExtra("photos_select_index", 0);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("photos_list", list);
				intent1.putExtras(mBundle);
				((Activity) context).startActivityForResult(intent1, 2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_add_or_edit_activity);
		business = new BusinessBean();
		Intent intent = getIntent();
		// Only open_type 1 means editing; a missing extra gives -1 and so add mode. In edit mode
		// the blank bean is replaced by the one passed in the intent.
		openType = intent.getIntExtra("open_type", -1);
		if (openType == 1) {
			addMode = false;
			business = (BusinessBean) intent.getSerializableExtra("BusinessBean");
		} else {
			addMode = true;
		}

		modified = false;
		context = this;
		loadingView = findViewById(R.id.loading_layout);
		logoImage = (ImageView) findViewById(R.id.business_img);
		logoImage.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.business_name);
		nameEdit.setOnFocusChangeListener(this);
		nameEdit.addTextChangedListener(textWatcher);
		descEdit = (EditText) findViewById(R.id.business_desc);
		descEdit.setOnFocusChangeListener(this);
		autoReplyEdit = (EditText) findViewById(R.id.business_auto_reply);
		autoReplyEdit.setOnFocusChangeListener(this);

		if (!addMode) {
			// Same URL-or-file choice as when the viewer returns.
			if (business.image.contains("http")) {

				ImageLoader.getInstance().displayImage(
						business.image,
						logoImage,
						XunXinBizApplication.getInstance().goodsImageOptions);
			} else {
				String Url = Scheme.FILE.wrap(business.image);
				ImageLoader.getInstance()
						.displayImage(
								Url,
								logoImage,
								XunXinBizApplication.getInstance().goodsImageOptions);
			}
			nameEdit.setText(business.businessName);
			descEdit.setText(business.detail);
			autoReplyEdit.setText(business.autoReply);
		}

		TitleBarHelper titleBar = getTitleBar();
		// The back button gets a different listener in each mode, while the right-hand text
		// triggers saving in both.
		if (addMode) {
			titleBar.setAppName("增加业务", Color.rgb(255, 255, 255));
			titleBar.setBackButton(R.drawable.back_btn, new BackOrCancelClickListener(this));
		} else {
			titleBar.setAppName("编辑业务", Color.rgb(255, 255, 255));
			titleBar.setBackButton(R.drawable.back_btn, new ExitClickListener(this));
		}
		titleBar.setRightText(" 完成   ", new SaveClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Drops queued results so none reach the handler after the activity is gone.
		handler.removeMessages(0);
		if (!TextUtils.isEmpty(localLogoPath)
				&& (localLogoPath.charAt(0) != 'h')
				&& (localLogoPath.charAt(0) != 'H')) {
			FileUtils.deleteFile(localLogoPath);
		}
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both gaining and losing focus on any of the three fields count as a change.
		switch (v.getId()) {
		case R.id.business_name:
			modified = true;
			break;
		case R.id.business_desc:
			modified = true;
			break;
		case R.id.business_auto_reply:
			modified = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
