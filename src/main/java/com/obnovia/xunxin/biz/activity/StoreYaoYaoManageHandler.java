/*
 * Handles the server replies for the YaoYao prize settings, chosen by msg.what: 100 for
 * prizePeople, 101 for prizeNumTimes, 102 for prizeSwitch, and 103 for reading all three back from
 * the server. Each reply hides the progress view first. Failures show the server's message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreYaoYaoManageHandler extends Handler {
	
	final StoreYaoYaoManageActivity activity;
	
	StoreYaoYaoManageHandler(StoreYaoYaoManageActivity activity) {
		super();
		this.activity = activity;
	}
	
	// 接收并处理消息
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 拿到消息中的信息
		Bundle data = msg.getData();
		HttpResult httpResult = (HttpResult) data.getSerializable("result");
		// 隐藏进度条
		activity.progressView.setVisibility(View.GONE);

		switch (msg.what) {
		case 100:
			if (httpResult.isSuccess()) {
				// The text is rebuilt from prizePeople, which the input listener set before
				// sending, so the label changes only on success.
				activity.peopleText.setText("每日预计活动人数"+activity.prizePeople+"人");
			} else {
				Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:
			if (httpResult.isSuccess()) {
				activity.timesText.setText("每日/每人控制摇奖"+activity.prizeNumTimes+"次");
			} else {
				Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 102:
			if (httpResult.isSuccess()) {
				// Any nonzero prizeSwitch shows the open image. Only 0 shows closed.
				if (activity.prizeSwitch == 0) {
					activity.switchButton.setBackgroundResource(R.drawable.xunxin_close);
				} else {
					activity.switchButton.setBackgroundResource(R.drawable.xunxin_open);
				}
			} else {
				Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 103:
			if (httpResult.isSuccess()) {
				JSONObject json = httpResult.getJsonData();
				try {
					Intent intent = new Intent();
					intent.setClass(activity, StoreYaoYaoManageActivity.class);
					@SuppressWarnings("static-access")
					JSONArray jsonArr = json.getJSONArray("datas");
					// Only the first element of datas is read. An empty array throws JSONException
					// and shows the parse toast.
					JSONObject jsonObj= (JSONObject) jsonArr.get(0);
					activity.prizePeople=jsonObj.getInt("prize_people");
					activity.prizeNumTimes=jsonObj.getInt("prize_numtimes");
					activity.prizeSwitch=jsonObj.getInt("prize_mswitch");
					// showSettings runs only after all three ints parse. A missing later key skips
					// it, but fields set before it keep their new values.
					activity.showSettings();
				} catch (JSONException e) {
					Toast.makeText(activity, "同步中奖设置解析出错", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
