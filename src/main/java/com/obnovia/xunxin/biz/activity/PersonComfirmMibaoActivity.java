/*
 * Checks the user's current password on the device before letting them set a new security phone.
 * Tapping next runs verifyOldPassword, which first checks that the input is non-empty and that the
 * network is connected. It then MD5-hashes the typed text and compares it with the password stored
 * in AccountSettings. On a match it opens PersonNewMibaoActivity and finishes itself; otherwise it
 * hides the waiting layout and shows an error toast. The tel field and the passforget_tel view
 * carry the typed password.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class PersonComfirmMibaoActivity extends BaseTitleBarActivity implements View.OnClickListener {

	private TitleBarHelper titleBar19 = null;
	private EditText telEdit;
	private Button nextButton;
	LinearLayout loadingLayout;

	private String tel;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new PersonComfirmMibaoHandler(this);
	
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
	private void verifyOldPassword(){
		if(!checkInput()){
			return;
		}
		// 联网检查
		if(!NetworkUtil.isNetworkConnected(PersonComfirmMibaoActivity.this)){
			NetworkUtil.showNetworkDialog(PersonComfirmMibaoActivity.this);
			Toast.makeText(this, "请检查网络，连接失败",Toast.LENGTH_SHORT).show();
			return;
		}
	    
		DialogUtils.hideInputMethod(PersonComfirmMibaoActivity.this);
		
		loadingLayout.setVisibility(View.VISIBLE);
		tel = telEdit.getText().toString();

		// String.equals is exact, so the stored value must be the same MD5 text that Md5Util.md5
		// returns for the typed password, including letter case.
		String MD5Password = Md5Util.md5(tel);
		String imsiPassword = AccountSettings.getInstance().getPassword();

		if(MD5Password.equals(imsiPassword)){
			Intent intent = new Intent();
        	intent.setClass(this, PersonNewMibaoActivity.class);
			startActivity(intent);
			// Finishing here takes this screen off the back stack, so pressing back on the new
			// screen does not return to the password prompt.
			finish();
		}else{
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this, "密码错误!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 *  判断密码合法性
	 *  true  为合法
	 *  false 为非法
	 */

	private boolean checkInput(){
		// Only emptiness is checked; any non-empty text goes on to the hash comparison.
		boolean ret= false;
		tel = telEdit.getText().toString();
		if (TextUtils.isEmpty(tel)){
			Toast.makeText(this, "密码不能为空!",Toast.LENGTH_SHORT).show();
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			verifyOldPassword();
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcomfirmmibao_activity);
		titleBar19 = getTitleBar();
		titleBar19.setAppName("修改密保", Color.rgb(255, 255, 255));
		titleBar19.setBackButton(R.drawable.back_btn, new PersonComfirmMibaoClickListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
