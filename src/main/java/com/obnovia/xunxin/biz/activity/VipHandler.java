/*
 * Main-thread handler for the my-VIP screen's request. For code 1 it hides the waiting view and,
 * on success, takes the first entry of the "datas" array, saves it as StoreStats in StorePrefs and
 * reloads userVipInfo from there. It then reads vip_endtime when present and refreshes the VIP
 * display; a failed request or bad JSON shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.StoreStats;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用我的VIP网络请求请求后的回调Handler
 */
class VipHandler extends Handler {
	
	final MyVIPActivity owner;

	VipHandler(MyVIPActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.getData();
		HttpResult result = (HttpResult) data.getSerializable("result");
		switch (msg.what) {
		case 1:// 我的VIP状态请求返回
			owner.waitingView.setVisibility(View.GONE);
			owner.waitingView.setVisibility(View.GONE);
			if (result.isSuccess()) {
				try {
					JSONArray objArray = result.getJsonData().getJSONArray("datas");
					// An empty array changes nothing and shows no message.
					if (objArray.length() > 0) {
						JSONObject jsonObj = objArray.getJSONObject(0);
						
						//创建的时候写入Pref
						StoreStats stats = new StoreStats(jsonObj);
						StorePrefs.getInstance().saveStoreStats(stats);
						owner.userVipInfo = StorePrefs.getInstance().loadStoreInfo();
						
						// isNull is true for both a missing key and a JSON null, and in either
						// case expireTime keeps its earlier value.
						if(!jsonObj.isNull("vip_endtime"))
							owner.expireTime = jsonObj.getInt("vip_endtime");
						
						owner.refreshVipInfo();
					}
				} catch (JSONException ignore) {
					Toast.makeText(owner.context, "数据解析错误", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(owner.context, result.message,
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	} // end handleMessage
}
