/*
 * Handles login, store lookup, and password and phone changes against the API. Each request uses
 * this object as callback, and onResult sends one result per answer. A login answer's key is
 * passed to ImProxy. A store answer saves the first store's id in AccountSettings and its details
 * in StorePrefs. login records its start time, so login and splash answers are held until at least
 * 251 ms have passed since then.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.ImProxy;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseHttpInterface implements ResultCallback {
	/** Message codes of the password-reset screen's handler: failure (obj: reason) and success. */
	public static final int LOGIN_REGIST_ERROR = 0x1001;
	public static final int LOGIN_REGIST_SUCCESS = 0x1002;

	/**
	 * Passed to ApiHttpRequest in login, the only request here built with a context.
	 */
	private Context context;
	/**
	 * Set when a login request starts. It is zero until then, which makes the wait in onResult
	 * negative, so there is no sleep.
	 */
	private long lastLoginTime = 0;

	public LoginRequest(Context context, Handler handler, int requestId) {
		super(context, handler, requestId);
		this.context = context;
	}

	/**
	 * Forwards the "key" field, when present, to ImProxy. It returns true in every case, so errors
	 * reach the caller only as JSONException.
	 */
	private boolean handleLoginResponse(Object cancelResult, HttpResult httpResult, JSONObject json)
			throws JSONException {
		if (json.has("key")) {
			String m_key = json.getString("key");
			ImProxy.getInstance().sendMessage(m_key);
		}
		return true;
	}

	private boolean handleStoreResponse(Object cancelResult, HttpResult httpResult, JSONObject json)
			throws JSONException {
		// 读取 并 保存 从web 端 返回的 店铺信息
		AccountSettings.getInstance().setStoreId(json.getInt("store_id"));
		StoreBean store = new StoreBean(json);
		StorePrefs.getInstance().saveStoreInfo(store);
		return true;
	}

	@Override
	public void onResult(final String apicode, final Object cancelResult, final HttpResult res) {
		final Bundle bundle = new Bundle();
		HttpResult httpResult = res;

		try {
			do {
				if (!httpResult.isSuccess())
					break;
				JSONObject json = httpResult.getJsonData();

				if ("act=login" == apicode) {
					if (!handleLoginResponse(cancelResult, httpResult, json
							.getJSONObject("datas")))
						httpResult = new HttpResult(-1, "网络错误，数据获取失败!");

					// Pads the wait to 251 ms after login began: an answer after 100 ms sleeps 151
					// ms, and one after 300 ms does not sleep.
					long needSleep = 251 - (System.currentTimeMillis() - lastLoginTime);
					if (needSleep > 0)
						Thread.sleep(needSleep);
				} else if ("act=login&op=getstore" == apicode) {
					// Only the first store in "datas" is used. An empty array throws and yields a
					// failure result.
					if (!handleStoreResponse(cancelResult, httpResult, json.getJSONArray("datas")
							.getJSONObject(0)))
						httpResult = new HttpResult(-1, "网络错误，数据获取失败!");
				} else if ("act=spalshlogin&op=index" == apicode) {
					// The splash answer uses the same pad, measured from the last login call.
					long needSleep = 251 - (System.currentTimeMillis() - lastLoginTime);
					if (needSleep > 0)
						Thread.sleep(needSleep);
				}
			} while (false);
		} catch (JSONException e) {
			// On a parse error, a failure result replaces httpResult and is sent below.
			e.printStackTrace();
			httpResult = new HttpResult(-1, "网络错误，数据获取失败!");
		} catch (Exception e) {
			// Other exceptions, such as an interrupted sleep, are only logged, and the current
			// result is sent.
			e.printStackTrace();
		}
		sendResult(bundle, httpResult);
	}

	public void requestStore(String store_id, String member_id) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=login&op=getstore", this, null);
			httpRequest.addParam("store_id", store_id);
			httpRequest.addParam("member_id", member_id);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestForgetPassword(String account, String tel, String valid) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=login&op=tel_forgetps", this, null);
			// A null account or tel throws before start and is only logged, so no request is sent.
			httpRequest.addParam("username", account.toString().trim());
			httpRequest.addParam("tel", tel.toString().trim());
			httpRequest.addParam("code", valid);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void login(String account, String password, String longitude, String latitude) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=login", this, null, context);
			httpRequest.addParam("is_md5", "1");
			httpRequest.addParam("username", account);
			// The password is sent as given with is_md5 set to 1, whereas requestUpdateMember
			// hashes it with Md5Util itself.
			httpRequest.addParam("password", password);
			httpRequest.addParam("longitude", longitude);
			httpRequest.addParam("latitude", latitude);
			httpRequest.start();
			// Recorded only after start returns, so a failed start leaves the previous time.
			lastLoginTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestChangePassword(String username, String tel) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=sms_verification&op=change_mm", this, null);
			httpRequest.addParam("username", username);
			httpRequest.addParam("tel", tel);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestUpdateMember(String username, String password) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=checkmember&op=update_member", this, null);
			httpRequest.addParam("is_md5", "1");
			httpRequest.addParam("username", username);

			httpRequest.addParam("password", Md5Util.md5(password));
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestUpdateTel(String member_id, String tel) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=members&op=update_membermb", this, null);
			httpRequest.addParam("userid", member_id.toString().trim());
			httpRequest.addParam("tel", tel.toString().trim());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
