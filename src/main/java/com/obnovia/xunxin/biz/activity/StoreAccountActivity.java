/*
 * Merchant sign-up form. initViews binds the text fields and wires the submit button to a save
 * listener. validateInput checks the fields, and showSubmitSuccess shows a confirmation whose
 * button is handled by an exit listener. The handler and the waiting layout taken from the base
 * class are kept in package-visible fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class StoreAccountActivity extends BaseTitleBarActivity {

    Handler handler = new StoreAccountHandler(this);
	EditText storeNameEt;
	EditText storeAddressEt;
	EditText memberNameEt;
	EditText memberTelEt;
	EditText memberEmailEt;
	EditText memberMaEt;
	EditText storeLicenseEt;
	EditText contactNameEt;
	
	LinearLayout contentLayout;
	private Button submitButton;
	
	private void initViews(){
		
		storeNameEt = (EditText) findViewById(R.id.store_name);
		storeAddressEt = (EditText) findViewById(R.id.store_address);
		memberNameEt = (EditText) findViewById(R.id.member_name);
		memberTelEt = (EditText) findViewById(R.id.member_tel);
		memberEmailEt = (EditText) findViewById(R.id.member_email);
		memberMaEt = (EditText) findViewById(R.id.member_ma);
		
		submitButton = (Button) findViewById(R.id.tijiao);
		storeLicenseEt = (EditText) findViewById(R.id.store_zhucehao);
		contactNameEt = (EditText) findViewById(R.id.member_name_et);		
				
		contentLayout = this.getWaitingLayout();
		
		
		submitButton.setOnClickListener(new StoreAccountSaveListener(this));
		
	}

	/**
	 * The title carries the full notice, and the message line is set to empty.
	 */
	final void showSubmitSuccess() {
		CommonDialog dialog = new CommonDialog(this, "StoreAccountActivity", 1);

		dialog.setTitle("您的申请已成功提交，我们将在三个工作日内完成审核，审核通过后我们将通过电话或邮箱通知您！");
		dialog.setMessage("");
		dialog.setConfirmButton(new StoreAccountExitListener(
				StoreAccountActivity.this, dialog), "确定");

		dialog.showNext();
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, so each call shows at most one
	 * toast and returns false. It returns true only when every check passes. The contact name
	 * field and memberMaEt are not checked here.
	 */
	public boolean validateInput(){
		
		boolean result = false;
		
		if(TextUtils.isEmpty(storeNameEt.getText().toString().trim())){
			Toast.makeText(StoreAccountActivity.this, "门店招牌不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(storeAddressEt.getText().toString().trim())){
			Toast.makeText(StoreAccountActivity.this, "门店地址不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(memberNameEt.getText().toString().trim())){
			Toast.makeText(StoreAccountActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(memberTelEt.getText().toString().trim())){
			Toast.makeText(StoreAccountActivity.this, "联系手机不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(memberEmailEt.getText().toString().trim())){
			Toast.makeText(StoreAccountActivity.this, "常用邮箱不能为空", Toast.LENGTH_SHORT).show();
			
		} else if (TextUtils.isEmpty(storeLicenseEt.getText().toString().trim())) {
			Toast.makeText(StoreAccountActivity.this, "营业执照注册号不能为空", Toast.LENGTH_SHORT).show();

		}else if(!TextUtils.isEmpty(memberEmailEt.getText().toString().trim()) && !memberEmailEt.getText().toString().trim().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			// Reached only when every required field is filled. The whole email must match the
			// pattern: "a.b@ex-ample.com" passes as "a", ".b", "@", "ex", "-ample", ".com", while
			// "a@b" fails because it has no dotted suffix.
			Toast.makeText(StoreAccountActivity.this, "邮箱格式不对！", Toast.LENGTH_SHORT).show();
			
		} else if(!TextUtils.isEmpty(memberTelEt.getText().toString().trim()) && !memberTelEt.getText().toString().trim().matches("[1][34578]\\d{9}")) {
			// The phone number must be exactly 11 digits: 1, then one of 3, 4, 5, 7 or 8, then
			// nine more digits. So "13812345678" passes and "12812345678" fails.
			Toast.makeText(StoreAccountActivity.this, "手机格式不对！", Toast.LENGTH_SHORT).show();
			
		} else {
			
			result = true;
														
		}
		
		return result;		
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.store_account_activity);
		
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("我也要开店", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new StoreAccountCloseListener(this));
		
		initViews();
		
	}
}
