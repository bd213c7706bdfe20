/*
 * Routes messages for the ad flow detail screen by msg.what. Code 1 forwards the string in msg.obj
 * to the application's request sender. Codes 27 and 26 report a request result and, on success,
 * reload the screen's data. The activity is held by a strong reference.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import org.json.JSONException;
import org.json.JSONObject;

class AdFlowDetailHandler extends Handler {
	
	final AdFlowDetailActivity owner;

	AdFlowDetailHandler(AdFlowDetailActivity activity) {
		super();
		this.owner = activity;
	}

	public void handleMessage(Message msg) {
		// The result is read before the switch, so it is null for messages such as code 1 that put
		// no "result" entry in their bundle.
		HttpResult result = (HttpResult) msg.getData().getSerializable(
				"result");
		switch (msg.what) {
		case 1:
			XunXinBizApplication.sendRequest((String) msg.obj);
			break;
		case 27:
			if (result.isSuccess()) {
				Toast.makeText(owner.context, "删除成功",
						Toast.LENGTH_LONG).show();
				owner.loadData();
			} else {
				Toast.makeText(owner.context, result.message,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 26:
			if (result.isSuccess()) {
				JSONObject jsonData = result.getJsonData();
				try {
					// datas is read but not kept; if it is missing or not an object, the exception
					// is logged and the success path continues.
					jsonData.getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(owner.context, "",
						Toast.LENGTH_LONG).show();
				owner.loadData();
			} else {
				Toast.makeText(owner.context, result.message,
						Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
	}
}
