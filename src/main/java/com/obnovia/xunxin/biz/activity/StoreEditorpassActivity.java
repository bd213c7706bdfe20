/*
 * Password change screen. It holds old, new and confirm EditTexts and a submit button whose
 * PasswordSubmitClickListener receives this activity. StoreEditorPassHandler is built with the
 * activity, and showSuccessDialog shows a confirmation whose button is handled by
 * PasswordDialogCallback.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 密码修改页面
 * */

public class StoreEditorpassActivity extends BaseTitleBarActivity  {

	private Button confirmButton;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	LinearLayout rootLayout;
	
	public AlertDialog progressDialog = null;
	/**
	 * A field initialiser, so the handler exists before onCreate and before any submit click.
	 */
	Handler handler = new StoreEditorPassHandler(StoreEditorpassActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_editorpass_activity);
		
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("密码修改",Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new StoreEditorPassFinishClickListener(this));
		
		initViews();
		initData();
	}

	private void initViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_et);
		newPasswordEdit = (EditText) findViewById(R.id.store_newpassword_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.store_comfirmpassword_et);
		confirmButton = (Button) findViewById(R.id.store_confirm);//提交按钮

		// The submit listener gets the whole activity, so it can read the three password fields.
		confirmButton.setOnClickListener(new PasswordSubmitClickListener(this));
		// Waiting overlay from the base class, kept in a field so other code can show or hide it.
		rootLayout = this.getWaitingLayout();
		
	}
	private void initData() {
		
	}

	/**
     * 显示成功提示对话框
     */
    final void showSuccessDialog() {
    	// The dialog is shown with an empty message, so only the title carries the text.
    	CommonDialog dialog = new CommonDialog(this, "StoreEditorpassActivity", 1);
		dialog.setTitle("恭喜您修改成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new PasswordDialogCallback(this, dialog), "确定");
		dialog.showNext();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
