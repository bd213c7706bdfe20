/*
 * Handles password recovery through two LoginRequest calls. Tapping the verify-code text checks
 * the account and phone, then asks for a code under request code 2. The next button checks all
 * three fields and the network, shows the waiting layout, and submits under R.id.next. Both
 * replies go to resultHandler. The verify-code text also acts as a countdown button:
 * startCountdown disables it, and a java.util.Timer ticks once a second on its own thread, handing
 * the reset back to the main thread through messageHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.sync.LoginRequest;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Forgot-password screen: the user enters account and phone, requests a verification code, then
 * submits the code. On success it opens LoginNewPassWordActivity and closes itself.
 */
public class LoginPassForgetActivity extends BaseTitleBarActivity implements OnClickListener {
	
	private EditText accountEdit; //输入账号
	private EditText phoneEdit;  //手机号
	private String email;		 //邮箱
	private EditText codeEdit;    //验证码
	private Button nextButton;   //下一步按钮
	
	private String phone;
	TextView verifyCodeView;
	/**
	 * Created in startCountdown and cancelled and set to null by resetVerifyButton, so these two
	 * methods leave at most one timer running.
	 */
	private Timer countdownTimer;

	private TitleBarHelper titleBar7 = null;

	/**
	 * Results arrive under the request codes: R.id.next for the submit, 2 for the code request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new PassForgetResultHandler(this);

   /**
    * @Description: 界面控件实例化
    * @return void
    */
	private void initViews() {

		// Comes from the base class; submit makes it visible when a request is sent.
		loadingLayout = getWaitingLayout();
		
		accountEdit = (EditText) findViewById(R.id.passforget_account);
		phoneEdit = (EditText) findViewById(R.id.passforget_tel);
		
		verifyCodeView = (TextView) findViewById(R.id.yanzhenma);
		verifyCodeView.setOnClickListener(this);
		
		codeEdit = (EditText) findViewById(R.id.register_code);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		
	}
	
	String account; //账号
	LinearLayout loadingLayout;
	
	/**
	 * @Description: 提交方法
	 * @return void
	 */
	private void submit() {
		
		if (!validateForm()) {
			return;
		}
		if (!NetworkUtil.isNetworkConnected(LoginPassForgetActivity.this)) {
			NetworkUtil.showNetworkDialog(this);
			Toast.makeText(LoginPassForgetActivity.this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		
		DeviceInfo.showLoading(LoginPassForgetActivity.this);
		loadingLayout.setVisibility(View.VISIBLE);

		// Re-read without trim, so the request gets the account and phone as typed even though
		// validateForm tested the trimmed account; only the code is trimmed below.
		account = accountEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		
        Log.d("PassForgetActivity", "strforget_email:" + email+", strforget_tel:"+ phone);
		
		// R.id.next serves as the request code, which lets resultHandler tell this reply apart
		// from the code request sent with 2.
		LoginRequest loginRequest = new LoginRequest(LoginPassForgetActivity.this, resultHandler, R.id.next);
		loginRequest.requestForgetPassword(account, phone, codeEdit.getText().toString().trim());
		
	}
	
	/**
	 * @Description: 输入帐号，手机号码，验证码验证
	 * @return boolean
	 */
	private boolean validateForm() {
		
		// The raw check and the trimmed check show different messages: an empty field gets 请输入帐号,
		// while a field of only spaces such as "  " passes here and fails the trimmed check below.
		account = accountEdit.getText().toString();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(LoginPassForgetActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			account = accountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(LoginPassForgetActivity.this, "请输入账号信息", Toast.LENGTH_SHORT).show();
				return false;
			}
			
				phone = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(LoginPassForgetActivity.this, "请输手机号码", Toast.LENGTH_SHORT).show();
					return false;			
				} else if (!phone.matches("[1][358]\\d{9}")) {
					Toast.makeText(LoginPassForgetActivity.this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
					return false;
				} else {
					
					// Reached only once account and phone are valid, so the user sees one message
					// at a time, in field order.
					if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
						Toast.makeText(LoginPassForgetActivity.this, "验证码不能为空!",
								Toast.LENGTH_SHORT).show();
						return false;
					}
					
				}
		}
		
		return true;
	}

	/**
	 * @Description: 判断账号、手机号码输入
	 * @return boolean
	 */
	private boolean validateAccountAndPhone() {
		
				// Same account and phone checks as validateForm but without the code, because it
				// runs before a code has been requested.
				account = accountEdit.getText().toString().trim();
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(LoginPassForgetActivity.this, "请输入账号信息", Toast.LENGTH_SHORT).show();
					return false;
				}
				phone = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(LoginPassForgetActivity.this, "请输手机号码", Toast.LENGTH_SHORT).show();
					return false;			
				} else if (!phone.matches("[1][358]\\d{9}")) {
					Toast.makeText(LoginPassForgetActivity.this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
					return false;
				}
		return true;
	}
	
	
	int codeRequesting = 0; //0代表未请求验证码, 1代表请求验证码中
	
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			resetVerifyButton();
		}
	};
	
	/**
	 * Restores the clickable verify-code text with its default label and colour, and stops any
	 * running countdown timer; with no timer it only resets the text.
	 */
	public void resetVerifyButton() {
		verifyCodeView.setClickable(true);
		verifyCodeView.setTextColor(Color.parseColor("#4f4f4f"));
		verifyCodeView.setText("获取验证码");
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
   /**
    * @Description: 倒计时
    * @param second
    * @return void
    */
	int countdown = 0;
	/**
	 * The task runs at once and then every 1000 ms, raising countdown each time. With second = 60,
	 * the run at about 60 s makes countdown 61, which exceeds 60 and posts message 0; its handler
	 * then cancels the timer.
	 */
	public void startCountdown(final int second) {
		countdown = 0;
		// Cancels any earlier timer, so a second call does not leave two tasks raising the shared
		// countdown.
		resetVerifyButton();
		
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		verifyCodeView.setClickable(false);
		verifyCodeView.setTextColor(Color.parseColor("#6f6f6f"));
		countdownTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				countdown++;
				if (countdown > second) {
					messageHandler.sendEmptyMessage(0);
				}
			}
		}, 0, 1000); 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			submit();
			break;
		case R.id.yanzhenma:
			if (validateAccountAndPhone()) {
				
					// Blocks duplicate code requests: once codeRequesting is 1, further taps do
					// nothing here until it is set back.
					if (codeRequesting != 1) {
						codeRequesting = 1;
						verifyCodeView.setText("请稍候...");
						// Request code 2 marks the reply as the code request for resultHandler;
						// unlike submit, the account and phone are trimmed here.
						new LoginRequest(this, resultHandler, 2).requestChangePassword(accountEdit.getText().toString().trim(),
								phoneEdit.getText().toString().trim());
					}
			} 
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passforget_activity);
		titleBar7 = getTitleBar();
		titleBar7.setAppName("忘记密码", Color.rgb(255, 255, 255));
		titleBar7.setBackButton(R.drawable.back_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
