/*
 * Turns the sign-up result posted with code 3 into feedback on an ActiveRuleActivity. The
 * HttpResult comes in the message bundle under "result". On success it shows a toast and sends a
 * notice through XunXinBizApplication.sendActivitySignup; on failure it toasts the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

class ActiveRuleSignUpHandler extends Handler {
	/**
	 * Held weakly so a pending message does not keep the activity alive; once the activity has
	 * been collected, the message is simply dropped.
	 */
	WeakReference activityRef;

	ActiveRuleSignUpHandler(ActiveRuleActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ActiveRuleActivity activity = (ActiveRuleActivity) activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 3:
				Bundle bundle = msg.getData();
				HttpResult result = (HttpResult) bundle.getSerializable("result");
				if (result.isSuccess()) {
					if (activity.activeType.type == 3) {
						Toast.makeText(activity.context, "报名成功，请等待通知", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(activity.context, "上传成功，请等待审核通过", Toast.LENGTH_LONG).show();
					}
					// The notice is the store name plus a label picked by type, e.g. type 2 gives
					// the name followed by 报名【限时购】; a type outside 1 to 7 sends the bare store
					// name.
					String message = StorePrefs.getInstance().getStoreName();
					if(activity.activeType.type == 1){
						message += "报名【精划算】";
					}else if(activity.activeType.type == 2){
						message += "报名【限时购】";
					}else if(activity.activeType.type == 3){
						message += "报名【找好店】";
					}else if(activity.activeType.type == 4){
						message += "报名【精品购】";
					}else if(activity.activeType.type == 5){
						message += "报名【每日购】";
					}else if(activity.activeType.type == 6){
						message += "报名【今日特价】";
					}else if(activity.activeType.type == 7){
						message += "报名【热销商品】";
					}
					XunXinBizApplication.sendActivitySignup(message);
				} else {
					if (activity.activeType.type == 3) {
						Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}

	}
}
