/*
 * Runs the screen that adds a gift, with a name, quantity, value, explanation, lowest grade and a
 * picture. The picture path arrives through onActivityResult under request code 0 and is shown
 * with ImageLoader. The title bar's back and "完成" listeners receive this activity and can reach
 * giftData and the edit fields. hasContent decides whether back asks before leaving. onDestroy
 * deletes the file at imagePath.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

/**
 * 新增礼品 
 *
 */
public class AddPresentActivity extends BaseTitleBarActivity{

	EditText nameEdit;
	EditText numberEdit;
	EditText valueEdit;
	EditText explainEdit;
	EditText lowestGradeEdit;
	LinearLayout loadingLayout;
	Context context;
	private ImageView imageView;
	/**
	 * Holds the first path returned by the picker. The same path is deleted in onDestroy.
	 */
	String imagePath = "";
	PresentBean  giftData = new PresentBean();
	
	Handler handler = new AddPresentHandler(this);
	
	private void  initTitleBar(){
    	TitleBarHelper  titleBar = this.getTitleBar();
		titleBar.setAppName("新增礼品", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,new PresentBackClickListener(this));
		titleBar.setRightText("完成", new PresentSubmitClickListener(this));
	}
	
	final boolean hasContent(){
		// Any non-empty name, quantity or value counts as unsaved input. A picked image counts
		// only while giftData.imageUrl is still empty, so a picture with an imageUrl already set
		// does not trigger the discard prompt.
		if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())
				|| !TextUtils.isEmpty(numberEdit.getText().toString().trim())
				|| !TextUtils.isEmpty(valueEdit.getText().toString().trim())
				|| (!TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(giftData.imageUrl))){
			return true;
		}
		return false;
	}
	
	final void showDiscardDialog(){
		CommonDialog dialog = new CommonDialog(this, "AddPresentActivity", 1);
		dialog.setTitle("确定要放弃添加礼品?");
		dialog.setConfirmButton(new PresentDialogFinishListener(this, dialog),"确定");
		dialog.setCancelButton(new PresentDialogDismissListener(this, dialog), "取消");
		dialog.showNext();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case 0:
					ArrayList<String> images = data.getStringArrayListExtra("android.intent.extra.STREAM");
					if(images != null && images.size() > 0){
						this.imagePath = images.get(0);
						ImageLoader.getInstance().displayImage(
								"file:///" + imagePath, imageView,
								XunXinBizApplication.getInstance().goodsImageOptions);
					}
					break;
			}
			
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(hasContent())
				showDiscardDialog();
			else
				finish();
			// Returning true consumes back, so the activity closes only through finish() or the
			// dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_present_activity);
		context = this;
		initTitleBar();
		imageView = (ImageView) findViewById(R.id.add_iv1);
		nameEdit = (EditText) findViewById(R.id.pname1);
		numberEdit = (EditText) findViewById(R.id.pnum1);
		valueEdit = (EditText) findViewById(R.id.pvalues1);
		explainEdit = (EditText) findViewById(R.id.pexplain1);
		lowestGradeEdit = (EditText)findViewById(R.id.lowest_grade);
		loadingLayout = this.getWaitingLayout();
		imageView.setOnClickListener(new PresentPicClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The picked file is removed when the screen is destroyed, whether or not the gift was
		// submitted.
		FileUtils.deleteFile(imagePath);
		super.onDestroy();
	}
	
}
