/*
 * Looks up a PresentBean by the "present_id" extra and shows its image and fields for editing.
 * From here the user can replace the image or delete the present. A picked image is kept as a
 * local path and previewed through ImageLoader. hasChanges checks the trimmed field text against
 * the bean and counts any picked image as a change. That result decides whether leaving finishes
 * at once or asks through showExitDialog. handler receives the outcome of the save and delete
 * paths.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.PresentDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

/**
 * 编辑礼品
 * 
 * Edits or deletes the present whose id comes in the "present_id" extra. Saves reply to handler
 * as what 23, deletes as what 24.
 */
public class EditPresentActivity extends BaseTitleBarActivity {

	PresentBean present;
	EditText descEdit;
	EditText pointsEdit;
	EditText quantityEdit;
	EditText limitCountEdit;
	EditText limitDaysEdit;
	View loadingView;
	Context context;
	private ImageView imageView;
	/**
	 * Local path of a newly picked image; empty until one is picked. onDestroy deletes the file.
	 */
	String pickedImagePath = "";

	Handler handler = new PresentResultHandler(this);

	private void initTitleBar() {
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("编辑礼品", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new EditPresentBackClickListener(this));
		titleBar.setRightText("完成", new SavePresentClickListener(this));
	}

	/**
	 * True when a field differs from the stored present or a new image was picked.
	 */
	final boolean hasChanges() {
		// Numbers are compared as text, not as values. Typing "05" for a stored score of 5 counts
		// as a change, because "05" does not equal "5".
		return !descEdit.getText().toString().trim().equals(present.description)
				|| !pointsEdit.getText().toString().trim().equals(String.valueOf(present.score))
				|| !quantityEdit.getText().toString().trim().equals(String.valueOf(present.num))
				|| !limitDaysEdit.getText().toString().trim().equals(String.valueOf(present.day))
				|| !limitCountEdit.getText().toString().trim().equals(String.valueOf(present.lowestGrade))
				|| !TextUtils.isEmpty(pickedImagePath);
	}

	final void showExitDialog() {
		CommonDialog dialog = new CommonDialog(this, "EditPresentActivity", 1);
		dialog.setTitle("确定要放弃修改礼品?");
		dialog.setConfirmButton(new PresentExitDialogCallback(this, dialog), "确定");
		dialog.setCancelButton(new PresentCancelDialogCallback(this, dialog), "取消");
		dialog.showNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the image picker; only the first returned path is used.
		if (resultCode == RESULT_OK && requestCode == 0) {
			// The picker returns paths under the standard stream extra. The path is prefixed to
			// form a file URI for ImageLoader.
			ArrayList<String> images = data.getStringArrayListExtra("android.intent.extra.STREAM");
			if (images != null && images.size() > 0) {
				pickedImagePath = images.get(0);
				// Only the preview changes here; the bean keeps its old imageUrl until a save
				// succeeds.
				ImageLoader.getInstance().displayImage("file:///" + pickedImagePath, imageView,
						XunXinBizApplication.getInstance().goodsImageOptions);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same as the title's back button.
			if (hasChanges())
				showExitDialog();
			else
				finish();
			// Consuming the key stops the default handling from finishing the activity underneath
			// the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_present_activity);
		context = this;
		// A missing extra falls back to id 0. The lines below read present directly, so findById
		// must return a bean for this id.
		present = PresentDao.getInstance().findById(getIntent().getIntExtra("present_id", 0));
		initTitleBar();
		imageView = (ImageView) findViewById(R.id.add_iv1);
		descEdit = (EditText) findViewById(R.id.pdesc1);
		quantityEdit = (EditText) findViewById(R.id.pnum1);
		pointsEdit = (EditText) findViewById(R.id.pvalues1);
		// Field mapping to remember: pvalues1 holds score, pnum1 holds num, pexplain1 holds day
		// and lowest_grade holds lowestGrade.
		limitDaysEdit = (EditText) findViewById(R.id.pexplain1);
		limitCountEdit = (EditText) findViewById(R.id.lowest_grade);
		loadingView = getWaitingLayout();

		ImageLoader.getInstance().displayImage(present.imageUrl, imageView,
				XunXinBizApplication.getInstance().goodsImageOptions);
		descEdit.setText(present.description);
		quantityEdit.setText(String.valueOf(present.num));
		pointsEdit.setText(String.valueOf(present.score));
		limitDaysEdit.setText(String.valueOf(present.day));
		limitCountEdit.setText(String.valueOf(present.lowestGrade));

		imageView.setOnClickListener(new PickPresentImageClickListener(this));
		findViewById(R.id.delete_present).setOnClickListener(new DeletePresentClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Deletes the picked image file on every exit, saved or not, before the base class tears
		// down.
		FileUtils.deleteFile(pickedImagePath);
		super.onDestroy();
	}
}
