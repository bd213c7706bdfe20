/*
 * Lets the signed-in user submit a new security phone number. Tapping next runs submit, which
 * validates the number with checkInput and stops with a dialog and a toast when offline. Otherwise
 * it hides the keyboard and shows the waiting layout. It then sends the current user id and the
 * number through AccountHttp.resetImsi, together with this activity's handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.DialogUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.sync.AccountHttp;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class PersonNewMibaoActivity extends BaseTitleBarActivity implements View.OnClickListener {

	private TitleBarHelper titleBar20 = null;
	private EditText telEdit;
	private Button nextButton;
	LinearLayout loadingLayout;

	private String tel;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new PersonNewMibaoHandler(this);
	
	private void initViews() {
		loadingLayout = getWaitingLayout();
        //画面控件初始化
		telEdit = (EditText) findViewById(R.id.passforget_tel);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * 提交
	 */
	private void submit(){
		if(!checkInput()){
			return;
		}
		// 联网检查
		if(!NetworkUtil.isNetworkConnected(PersonNewMibaoActivity.this)){
			NetworkUtil.showNetworkDialog(PersonNewMibaoActivity.this);
			Toast.makeText(this, "请检查网络，连接失败",Toast.LENGTH_SHORT).show();
			return;
		}
	    
		DialogUtils.hideInputMethod(PersonNewMibaoActivity.this);
		
		loadingLayout.setVisibility(View.VISIBLE);
		tel = telEdit.getText().toString();

		AccountHttp AH = new AccountHttp(this, handler, R.id.next);
		// The numeric user id from AccountSettings is turned into a string before it is sent with
		// the number.
		AH.resetImsi(String.valueOf(AccountSettings.getInstance().getUserId()), tel);
	}
	
	/**
	 *  判断手机号合法性
	 *  true  为合法
	 *  false 为非法
	 */

	private boolean checkInput(){
		boolean ret= false;
		tel = telEdit.getText().toString();
		if (TextUtils.isEmpty(tel)){
			Toast.makeText(this, "新密保电话不能为空 ",Toast.LENGTH_SHORT).show();
		} else if(!TextUtils.isEmpty(tel) && !tel.matches("[1][358]\\d{9}")){
			Toast.makeText(this, "手机格式不对！" , Toast.LENGTH_SHORT).show();
		}else {
			ret= true;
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
		setContentView(R.layout.personnewmibao_activity);
		titleBar20 = getTitleBar();
		titleBar20.setAppName("设置新密保", Color.rgb(255, 255, 255));
		titleBar20.setBackButton(R.drawable.back_btn, new PersonNewMibaoClickListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
