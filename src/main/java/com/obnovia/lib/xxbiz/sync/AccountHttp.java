package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;

/**
 * Account security calls: checking an account's security mail/phone for a forgotten password and
 * changing the security phone. The caller's handler gets the raw result; "datas" is "true" when
 * the server accepted the request.
 */
public class AccountHttp extends BaseHttpInterface implements ResultCallback {

	public AccountHttp(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}

	@Override
	public void onResult(String action, Object datatag, HttpResult result) {
		Bundle bd = new Bundle();
		sendResult(bd, result);
	}

	/**
	 * 找回密码：核对帐号绑定的邮箱或电话（至少填写一项）
	 */
	public void retrieve(String account, String email, String tel) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=login&op=forgetps", this, null);
			request.addParam("username", account.trim());
			request.addParam("email", email.trim());
			request.addParam("tel", tel.trim());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改密保电话
	 */
	public void resetImsi(String userId, String tel) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=members&op=update_membermb", this, null);
			request.addParam("userid", userId.trim());
			request.addParam("tel", tel.trim());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
