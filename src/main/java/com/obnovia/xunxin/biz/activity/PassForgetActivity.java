/*
 * Collects an account name plus a bound email and/or phone number and submits them as a
 * password-retrieval request. Tapping the next button runs submit. submit validates through
 * checkInput and stops with a dialog and a toast when offline. Otherwise it hides the keyboard,
 * shows the waiting layout and passes the three strings to AccountHttp.retrieve together with this
 * activity's handler. Nothing in this class hides the waiting layout again after submit returns.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.DialogUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.sync.AccountHttp;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class PassForgetActivity extends BaseTitleBarActivity implements View.OnClickListener {

	private TitleBarHelper titleBar18 = null;
	private EditText accountEdit;
	private EditText emailEdit;
	private EditText telEdit;
	private Button   nextButton;
	LinearLayout loadingLayout;

	String account;
	private String email;
	private String tel;
	
	/**
	 * Built with a reference to this activity and handed to AccountHttp in submit.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PassForgetHandler(this);

	private void initViews() {
		loadingLayout = getWaitingLayout();
        //画面控件初始化
		accountEdit = (EditText) findViewById(R.id.passforget_account);
		emailEdit = (EditText) findViewById(R.id.passforget_email);
		telEdit = (EditText) findViewById(R.id.passforget_tel);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * 提交
	 */
	private void submit(){
		// Input is checked before connectivity, so an incomplete form shows only its own toast
		// even when offline.
		if(!checkInput()){
			return;
		}
		// 联网检查
		if(!NetworkUtil.isNetworkConnected(PassForgetActivity.this)){
			NetworkUtil.showNetworkDialog(PassForgetActivity.this);
			Toast.makeText(this, "请检查网络，连接失败",Toast.LENGTH_SHORT).show();
			return;
		}
	    
		DialogUtils.hideInputMethod(PassForgetActivity.this);
		
		loadingLayout.setVisibility(View.VISIBLE);
		// The fields are read again even though checkInput already stored them; nothing in between
		// changes the text, so the values match.
		account = accountEdit.getText().toString();
		email = emailEdit.getText().toString();
		tel = telEdit.getText().toString();
		Log.d("PassForgetActivity", "mStrforget_email:"+email+", mStrforget_tel:"+tel);

		AccountHttp AH = new AccountHttp(this, handler, R.id.next);
		AH.retrieve(account, email, tel);
	}
	
	/**
	 *  判断帐号及绑定邮箱、电话的合法性
	 *  true  为合法
	 *  false 为非法
	 */

	private boolean checkInput(){
		// Accepts when the account is non-empty and at least one of email and phone is filled. For
		// example, account "a" with an empty email and phone "13900000000" returns true. Account
		// "a" with both empty shows the binding toast and returns false.
		boolean ret= false;
		account = accountEdit.getText().toString();
		if (TextUtils.isEmpty(account)){
			Toast.makeText(this, "请输入帐号",Toast.LENGTH_SHORT).show();
		} else {
			email = emailEdit.getText().toString();
			tel = telEdit.getText().toString();
		    if(TextUtils.isEmpty(email)&&TextUtils.isEmpty(tel)){
		    	Toast.makeText(this, "请输入绑定邮箱或绑定电话号码",Toast.LENGTH_SHORT).show();
		    }else{
		    	ret = true;
		    }
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			submit();
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passforget_activity);
		titleBar18 = getTitleBar();
		titleBar18.setAppName("忘记密码", Color.rgb(255, 255, 255));
		// The back button's listener also receives this activity.
		titleBar18.setBackButton(R.drawable.back_btn, new PassForgetClickListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
