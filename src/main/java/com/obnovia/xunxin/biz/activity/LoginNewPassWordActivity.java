/*
 * Takes a new password and sends it. Save runs submitPassword, which validates both fields, checks
 * the connection and shows the waiting layout. It then issues one LoginRequest tagged R.id.save
 * with the username taken from the intent, and the reply goes to NewPassWordResultHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.sync.LoginRequest;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Last step of the SMS password reset: the account in the "username" extra gets the new password
 * through checkmember/update_member. NewPassWordResultHandler reports the result.
 */
public class LoginNewPassWordActivity extends BaseTitleBarActivity implements View.OnClickListener {

	private TitleBarHelper titleBar = null;

	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	LinearLayout loadingLayout;
	private String username;

	@SuppressLint("HandlerLeak")
	private Handler handler = new NewPassWordResultHandler(this);

	private void initViews() {
		loadingLayout = getWaitingLayout();
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.comfirm_new_password);
		Button saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 6 to 15 digits or letters, typed the same twice.
	 */
	private boolean validatePassword() {
		String newPassword = newPasswordEdit.getText().toString();
		// matches needs the whole text to fit. "abc123" passes, while "abc12" (five characters),
		// "abc_123" and any 16-character entry fail. The text is not trimmed, so a stray space
		// also fails.
		if (!newPassword.matches("[0-9A-Za-z]{6,15}")) {
			Toast.makeText(this, "密码格式不对！密码由6-15个数字或字母组成", Toast.LENGTH_SHORT).show();
			return false;
		}
		// An exact, case-sensitive comparison against the untrimmed new password.
		if (!confirmPasswordEdit.getText().toString().equals(newPassword)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void submitPassword() {
		if (!validatePassword()) {
			return;
		}
		// Checked only after validation, so format errors show even when offline. Without a
		// connection the network dialog appears and no request is sent.
		if (!NetworkUtil.isNetworkConnected(this)) {
			NetworkUtil.showNetworkDialog(this);
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		new LoginRequest(this, handler, R.id.save).requestUpdateMember(username,
				newPasswordEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			submitPassword();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpassword_activity);
		titleBar = getTitleBar();
		titleBar.setAppName("设置新密码", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new NewPassWordCloseListener(this));
		// Read before initViews. getStringExtra gives null if the extra is missing, and that null
		// would then be passed to requestUpdateMember.
		username = getIntent().getStringExtra("username");
		initViews();
	}
}
