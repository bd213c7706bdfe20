/*
 * Receives the activity's background results on the UI thread and updates the exchange detail
 * screen. The message code picks the branch: 26 for a redeem, 27 for a delete, 1 for an IM lookup
 * and 2 for a count refresh. Codes 26 and 27 match the ones passed to DataSyncHelper by the redeem
 * and delete listeners.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeDetailHandler extends Handler {
	
	final ExchangeDetailActivity activity;
	
	ExchangeDetailHandler(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Read before the switch but used only by the 26 and 27 branches.
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		
		switch (msg.what) {
		case 1:
			try {
				String toUser = (String) msg.obj;
				// Only sends a request to toUser when the IM service returns non-empty info; any
				// exception is printed and swallowed.
				String content = XunXinBizApplication.getInstance().getImService().fetchInfo(toUser);
				if (!TextUtils.isEmpty(content)) {
					XunXinBizApplication.sendRequest(toUser);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 26:
			if (result.isSuccess()) {
				// Stays 0 if "datas" has no non-null "exchange_id" or parsing fails, which skips
				// the follow-up message but still shows success and reloads.
				int memberId = 0;
				try {
					JSONObject jsonData = result.getJsonData();
					jsonData = jsonData.getJSONObject("datas");
					if (!jsonData.isNull("exchange_id")) {
						memberId = jsonData.getInt("exchange_id");
					}
				}catch(JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(activity.context, "礼品发放成功", Toast.LENGTH_LONG).show();
				activity.loadData();
				if (memberId > 0) {
					// Sent only after reloading, and only for a positive id, e.g. exchange_id 42
					// sends a message for 42.
					activity.sendExchangeMessage(memberId);
				}
			}else {
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
			
		case 27:
			if (result.isSuccess()) {
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_LONG).show();
				activity.loadData();
			}else {
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
			
		case 2:
			activity.refreshListCount();
			break;
		}
		
	}
	
}
