/*
 * Handles the login HTTP result posted under R.id.login. On success it copies the user fields from
 * the "datas" object into userInfo and saves the first store. Then it routes on that store's
 * coordinates. A store with no coordinates goes to the store editor; any other goes to the main
 * page. Bad JSON or a non-numeric sex value dismisses the progress dialog and shows a retry toast.
 * A server error shows the server's message and logs the code.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultHandler extends Handler {
	final LoginActivity activity;

	LoginResultHandler(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult httpresult;
		JSONObject jsonobject1;
		switch (message.what) {
		default:
			break;
		case R.id.login:
			httpresult = (HttpResult) message
					.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				try {
					JSONObject jsonobject = httpresult.getJsonData()
							.getJSONObject("datas");
					activity.userInfo
							.setUsername(activity.usernameEdit
									.getText().toString().trim());
					activity.userInfo
							.setPassword(Md5Util
									.md5(activity.passwordEdit.getText().toString()
											.trim()));
					activity.userInfo.setStoreId(jsonobject.getInt("store_id"));
					activity.userInfo.setUserId(Integer.valueOf(
							jsonobject.getInt("id")).intValue());
					activity.userInfo.setNickname(jsonobject
							.getString("member_nickname"));
					activity.userInfo.setHandIcon(jsonobject
							.getString("member_avatar"));
					activity.userInfo.setMemberTel(jsonobject
							.getString("member_tel"));
					activity.userInfo.setToken(jsonobject.getString("key"));
					activity.userInfo.setGdTel(jsonobject.getString("member_gdtel"));
					activity.userInfo.setBirthday(jsonobject
							.getString("member_birthday"));
					activity.userInfo.setSellerRole(jsonobject
							.getString("seller_role"));
					activity.userInfo.setSex(Integer.valueOf(
							jsonobject.getString("member_sex")).intValue());
					// Only the first entry of the "store" array is saved to StorePrefs. The whole
					// array is later passed to enterMainPage.
					jsonobject1 = jsonobject.getJSONArray("store")
							.getJSONObject(0);
					StoreBean storebean = new StoreBean(jsonobject1);
					StorePrefs.getInstance().saveStoreInfo(storebean);
					activity.userInfo.save();
					// Latitude and longitude both exactly 0.0 mean the store has no address set.
					// The user is sent to StoreEditorInformationActivity with gotype 1 and this
					// screen finishes.
					if (storebean.latitude == 0.0D
							&& storebean.longitude == 0.0D) {
						Intent intent = new Intent(activity, StoreEditorInformationActivity.class);
						intent.putExtra("storeData", storebean);
						intent.putExtra("gotype", 1);
						activity.startActivity(intent);
						activity.finish();
						Toast.makeText(activity, activity.getResources().getString(R.string.toast_set_biz_address),
								Toast.LENGTH_LONG).show();
					} else {
						activity.enterMainPage(jsonobject.getJSONArray("store"));
					}
				} catch (JSONException | NumberFormatException jsonexception) {
					activity.progressDialog.dismiss();
					Toast.makeText(activity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					jsonexception.printStackTrace();
				}
			} else {
				Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
				activity.progressDialog.dismiss();
				AppLogger.logErrorTagged("LoginActivity",
						(new StringBuilder("login error:")).append(
								httpresult.getCode()).append(", desc:").append(
								httpresult.getMessage()).toString());
			}
		}
	}
}
