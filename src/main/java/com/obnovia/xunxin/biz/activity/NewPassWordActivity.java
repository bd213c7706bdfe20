/*
 * Lets the user set a new password for the username passed in the launching Intent. Tapping save
 * runs validatePassword, which requires 6 to 15 letters or digits and a matching confirmation. If
 * the network is down, a network dialog is shown. Otherwise the device info is refreshed, the
 * waiting layout is shown, and LoginRequest.requestUpdateMember is sent. Its result is delivered
 * to NewPassWordHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.sync.LoginRequest;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class NewPassWordActivity extends BaseTitleBarActivity implements android.view.View.OnClickListener {

	private TitleBarHelper titleBar15 = null;
	
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	LinearLayout progressLayout;
	private Button saveButton;
	private String newPassword;
	private String confirmPassword;
	private String username;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new NewPassWordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpassword_activity);
		titleBar15 = getTitleBar();
		titleBar15.setAppName("", Color.rgb(255, 255, 255));
		titleBar15.setBackButton(R.drawable.back_btn, new NewPassWordBackClickListener(this));
		// The account whose password is changed. It is sent unchanged with the update request.
		username = getIntent().getStringExtra("username");
		initViews();
	}
	
	private void initViews(){
		progressLayout = getWaitingLayout();
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.comfirm_new_password);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		
	}


	// 保存按钮响应事件
	private void submitPassword() {
		if (validatePassword()) {

			// 该部分是为一定要联网才可以而做的。这句话下部分是如果网络连接状态正常则进行下一步。
			if (!NetworkUtil.isNetworkConnected(NewPassWordActivity.this)) {
				NetworkUtil.showNetworkDialog(NewPassWordActivity.this);
			} else {
				DeviceInfo.refresh(this);
				progressLayout.setVisibility(View.VISIBLE);
				confirmPassword = confirmPasswordEdit.getText().toString();
				newPassword = newPasswordEdit.getText().toString();
				Log.d("PassForgetActivity", "submit new password");
				// The request is tagged with R.id.save, and the handler receives its outcome.
				new LoginRequest(NewPassWordActivity.this, handler, R.id.save).requestUpdateMember(username, newPassword);
			}

		}
	}

	// 输入合法性验证//没有完全验证
	private boolean validatePassword() {
		newPassword = newPasswordEdit.getText().toString();
		// For example, "abc123" passes, while "abc12" (too short) and "abc_123" (underscore) fail.
		if (!newPassword.matches("[0-9A-Za-z]{6,15}")) {
			Toast.makeText(
					this,
					"\u5bc6\u7801\u683c\u5f0f\u4e0d\u5bf9\uff01\u5bc6\u7801\u75316-15\u4e2a\u6570\u5b57\u6216\u5b57\u6bcd\u7ec4\u6210",
					Toast.LENGTH_SHORT).show();
		} else {
			confirmPassword = confirmPasswordEdit.getText().toString();
			// Compared only after the format check passes, so a mismatch toast never hides a
			// format error.
			if (!confirmPassword.equals(newPassword)) {
				Toast.makeText(
						this,
						"\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4", Toast.LENGTH_SHORT)
						.show();
			} else
				return true;
		}
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.save:
			submitPassword();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
     
}
