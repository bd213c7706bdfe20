/*
 * Edits an existing prize passed in the launching intent as a serialized PresentBean under
 * "presentBean". onCreate fills the image, text fields and two switch images from that bean, and
 * wires click listeners that each receive this activity. A result with request code 0 carries a
 * path list, and its first path goes to the system crop action. The crop result, under request
 * code 1, is saved to a file whose path is kept in imagePath and shown in the image view.
 * imagePath also feeds hasContent for the back-key check, and onDestroy deletes that file.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EditorPrizeActivity extends BaseTitleBarActivity {
	ImageView storeToggle;
	ImageView xunxinToggle;
	LinearLayout loadingLayout;
	EditText nameInput;
	EditText subtitleInput;
	EditText explainInput;
	EditText valueInput;
	EditText countInput;
	Context context;
	Handler handler = new PrizeHandler(this);
	/**
	 * Stays empty until a cropped image is saved; after that it marks the screen as edited and
	 * names the file onDestroy removes.
	 */
	String imagePath = "";
	/**
	 * Replaced in onCreate by the bean from the intent and read right away, so the "presentBean"
	 * extra must be present.
	 */
	PresentBean present;
	private ImageView prizeImageView;

	/*** 初始化标题栏 */
	private void initTitleBar() {
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("新增奖品", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new PrizeBackClickListener(this));
		titleBarHelper.setRightText("完成", new PrizeSaveClickListener(this));
	}

	/***
	 * 剪切图片
	 **/
	private void cropImage(String path) {
		// Asks for a 1:1 crop of the file at path, and "return-data" makes the cropped Bitmap come
		// back in the result's "data" extra. Request code 1 routes it to the saving branch of
		// onActivityResult.
		Uri outputUri = Uri.fromFile(new File(path));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(outputUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * 判断当前是否已编辑
	 * 
	 * @return true表示已编辑了内容，false表示未编辑内容
	 */
	private boolean hasContent() {
		// onCreate copies the bean's name into nameInput, so a prize with a non-blank name counts
		// as edited before any change is made.
		return !TextUtils.isEmpty(nameInput.getText().toString().trim()) || !TextUtils.isEmpty(imagePath);
	}

	/**
	 * 
	 * 显示放弃编辑的确认对话框
	 * 
	 */
	private void showDiscardDialog() {
		CommonDialog dg = new CommonDialog(this, "AddPresentActivity", 1);
		dg.setMessage(getString(R.string.sure_drop_editorprize));
		dg.setConfirmButton(new PrizeDialogFinishListener(this, dg), "确定");
		dg.setCancelButton(new PrizeDialogDismissListener(this, dg), "取消");
		dg.showNext();
	}

	/**
	 * 
	 * 显示成功编辑奖品的对话框
	 * 
	 */
	final void showSuccessDialog() {
		CommonDialog commonDialog = new CommonDialog(this, "", 1);
		commonDialog.setMessage(getString(R.string.editorprize_success));
		commonDialog.setTitle("");
		commonDialog.setConfirmButton(new PrizeDialogFinishListenerAlt(this, commonDialog), "确定");
		// Back and outside touches cannot close the dialog, so it closes only through its confirm
		// listener.
		commonDialog.getDialog().setCancelable(false);
		commonDialog.showNext();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, which leaves imagePath and the image view unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Only the first path is cropped; a null or empty list leaves the screen as it is.
				ArrayList<String> photos = data.getStringArrayListExtra("android.intent.extra.STREAM");
				if (photos != null && photos.size() > 0) {
					cropImage(photos.get(0));
				}
				break;
			case 1:
				Bitmap bitmap = data.getParcelableExtra("data");
				FileOutputStream out = null;
				try {
					File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/XunXinBiz/picture");
					if (!folder.exists()) {
						folder.mkdirs();
					}
					// The name comes from a yyyyMMddHHmmss stamp. If a file with that name already
					// exists, it is kept and the stream below overwrites it.
					File file = new File(folder, DateUtil.format("yyyyMMddHHmmss") + ".jpg");
					if (!file.exists()) {
						file.createNewFile();
					}
					// Set before the write, so imagePath still names the file if compressing
					// throws, and onDestroy still tries to delete it.
					imagePath = file.toString();
					out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					// Reached only if compress and flush do not throw; on an exception the stack
					// trace is printed and the view keeps its old image.
					prizeImageView.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_prize_activity);
		context = this;
		present = new PresentBean();
		// 初始化变量
		Intent intent = getIntent();
		present = (PresentBean) intent.getSerializableExtra("presentBean");

		initTitleBar();

		prizeImageView = (ImageView) findViewById(R.id.add_iv1);
		nameInput = (EditText) findViewById(R.id.pname1);
		subtitleInput = (EditText) findViewById(R.id.pname2);
		valueInput = (EditText) findViewById(R.id.pname3);
		countInput = (EditText) findViewById(R.id.pname5);
		explainInput = (EditText) findViewById(R.id.pexplain1);
		storeToggle = (ImageView) findViewById(R.id.store_prize_oct);
		xunxinToggle = (ImageView) findViewById(R.id.xunxin_prize_oct);
		storeToggle.setVisibility(View.VISIBLE);
		xunxinToggle.setVisibility(View.VISIBLE);
		
		
		// A non-empty URL is loaded through the shared ImageLoader with the application's goods
		// options; otherwise the default goods drawable is shown.
		if(!TextUtils.isEmpty(present.imageUrl)){
			ImageLoader.getInstance().displayImage(present.imageUrl, prizeImageView, XunXinBizApplication.getInstance().goodsImageOptions);
		}else{
			prizeImageView.setImageResource(R.drawable.commom_goods);
		}
        explainInput.setText(String.valueOf(present.day));
        nameInput.setText(present.name);
        subtitleInput.setText(present.description);
        valueInput.setText(String.valueOf(present.num));
        countInput.setText(String.valueOf(present.commonNum));
        // A switch value of 0 shows the closed image and any other value shows the open one;
        // commonSwitch below follows the same rule.
        if(present.prizeSwitch==0){ 
          	storeToggle.setBackgroundResource(R.drawable.xunxin_close);
          }else{
          	storeToggle.setBackgroundResource(R.drawable.xunxin_open);
          }
          storeToggle.setOnClickListener(new PrizeFirstToggleClickListener(this));
          if(present.commonSwitch==0){
          	xunxinToggle.setBackgroundResource(R.drawable.xunxin_close);
          }else{
          	xunxinToggle.setBackgroundResource(R.drawable.xunxin_open);
          }
          xunxinToggle.setOnClickListener(new PrizeSecondToggleClickListener(this));
          loadingLayout = (LinearLayout) findViewById(R.id.loading_ly);
          //顶部图片
          prizeImageView.setOnClickListener(new EditorPrizeImagePickClickListener(this));
          
	}

	@Override
	protected void onDestroy() {
		// Runs whether or not the prize was saved, so the cropped file never outlives the screen.
		FileUtils.deleteFile(imagePath);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here and does not go to the superclass.
			if(hasContent()){
				showDiscardDialog();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
