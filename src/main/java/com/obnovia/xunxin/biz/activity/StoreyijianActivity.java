/*
 * Sets up the feedback form. onCreate finds the two text fields and the waiting layout, then wires
 * the back button to SuggestFinishListener and the 提交 text to SuggestSubmitListener.
 * SuggestResultHandler and both listeners are built around this activity. The fields are
 * package-private, so code in the same package can reach them.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 意见反馈：标题（联系方式）可不填，内容必填，提交到 yijian/addyijian。
 */
public class StoreyijianActivity extends BaseTitleBarActivity {

	EditText titleEdit;
	EditText contentEdit;
	LinearLayout loadingView;
	/**
	 * Created during field initialisation, before onCreate runs, so it already exists when the
	 * submit listener is wired.
	 */
	Handler handler = new SuggestResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeyijian_activity);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("意见反馈", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new SuggestFinishListener(this));
		titleBar.setRightText("提交", new SuggestSubmitListener(this));
		titleEdit = (EditText) findViewById(R.id.yijian_title_et);
		contentEdit = (EditText) findViewById(R.id.yijian_content_et);
		loadingView = getWaitingLayout();
	}

	/**
	 * The dialog's confirm button closes this screen.
	 */
	final void onSubmitSuccess() {
		CommonDialog dialog = new CommonDialog(this, "StoreyijianActivity", 1);
		dialog.setTitle("感谢您的反馈！");
		dialog.setMessage("");
		// SuggestDialogListener gets the dialog itself as well as the activity.
		dialog.setConfirmButton(new SuggestDialogListener(this, dialog), "确定");
		dialog.showNext();
	}
}
