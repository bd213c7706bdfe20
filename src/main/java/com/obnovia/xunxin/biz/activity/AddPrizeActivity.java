/*
 * Runs the screen that adds a prize, with several name fields, an explanation, a picture and two
 * on/off switches. The switch states live in storeEnabled and xunxinEnabled, where 0 shows the
 * close drawable and any other value shows the open one. The picture arrives through
 * onActivityResult under request code 0 and is deleted in onDestroy. Unlike the gift screen, back
 * always asks before discarding. showSuccessDialog can be dismissed only by its confirm button.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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

public class AddPrizeActivity extends BaseTitleBarActivity{

	EditText nameEdit;
	EditText nameEdit2;
	EditText nameEdit5;
	EditText nameEdit3;
	ImageView storePrizeToggle;
	ImageView xunxinPrizeToggle;
	EditText explainEdit;
	LinearLayout loadingLayout;
	Context context;
	private ImageView imageView;
	String imagePath = "";
	/**
	 * Both switches start at 1, so the open drawable is shown on first display. The switch
	 * listeners receive this activity and can read or change these fields.
	 */
	int storeEnabled = 1;
	int xunxinEnabled = 1;
	PresentBean  prizeData;
	
	Handler handler = new AddPrizeHandler(this);
	
	private void  initTitleBar(){
    	TitleBarHelper  titleBar = this.getTitleBar();
		titleBar.setAppName("新增奖品", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,new AddPrizeFinishClickListener(this));
		titleBar.setRightText("完成", new AddPrizeSubmitClickListener(this));
	}
	
	private void  showDiscardDialog(){
		CommonDialog dialog = new CommonDialog(this, "AddPresentActivity", 1);
		// The title and success text come from string resources rather than literals.
		dialog.setTitle(this.getString(R.string.sure_drop_addprize));
		dialog.setConfirmButton(new AddPrizeDialogConfirmExitListener(this, dialog),"确定");
		dialog.setCancelButton(new AddPrizeDialogCancelListener(this, dialog), "取消");
		dialog.showNext();
	}
	
    final void showSuccessDialog(){
    	
    	CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle(this.getString(R.string.addprize_success));
		dialog.setMessage("");
		dialog.setConfirmButton(new AddPrizeDialogDismissExitListener(this, dialog), "确定");
		dialog.getDialog().setCancelable(false);
		dialog.showNext();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case 0:
					// Only the first returned path is kept; it replaces any earlier pick without
					// deleting it.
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
			// Back always asks, even when nothing has been entered.
			showDiscardDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_prize_activity);
		context = this;
		prizeData = new PresentBean();
		initTitleBar();
		
		imageView = (ImageView) findViewById(R.id.add_iv1);
		nameEdit = (EditText) findViewById(R.id.pname1);
		nameEdit2 = (EditText) findViewById(R.id.pname2);
		nameEdit3 = (EditText) findViewById(R.id.pname3);
		nameEdit5 = (EditText) findViewById(R.id.pname5);
		explainEdit = (EditText) findViewById(R.id.pexplain1);
		storePrizeToggle = (ImageView) findViewById(R.id.store_prize_oct);
		xunxinPrizeToggle = (ImageView) findViewById(R.id.xunxin_prize_oct);
		storePrizeToggle.setVisibility(View.VISIBLE);
		xunxinPrizeToggle.setVisibility(View.VISIBLE);
		// The drawable is chosen from the field value rather than fixed in the layout, so changing
		// the initial field value changes the first look.
		if(storeEnabled == 0){
			storePrizeToggle.setBackgroundResource(R.drawable.xunxin_close);
		}else{
			storePrizeToggle.setBackgroundResource(R.drawable.xunxin_open);
		}
		storePrizeToggle.setOnClickListener(new PrizeSwitchOneClickListener(this));
		if(xunxinEnabled == 0){
			xunxinPrizeToggle.setBackgroundResource(R.drawable.xunxin_close);
		}else{
			xunxinPrizeToggle.setBackgroundResource(R.drawable.xunxin_open);
		}
		xunxinPrizeToggle.setOnClickListener(new PrizeSwitchTwoClickListener(this));
		loadingLayout = (LinearLayout)findViewById(R.id.loading_ly);
		imageView.setOnClickListener(new PrizeImagePickClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Deletes the picked image file when the screen is destroyed, whether or not the prize was
		// submitted.
		FileUtils.deleteFile(imagePath);
		super.onDestroy();
	}
	
}
