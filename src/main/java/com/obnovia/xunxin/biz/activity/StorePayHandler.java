/*
 * Receives the server replies for the pay toggles sent by CashPayToggleListener (what 1) and
 * WxPayToggleListener (what 2). On success it flips the local flag and the switch image, then
 * notifies others. On failure it shows the server's message and leaves the flag alone.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

class StorePayHandler extends Handler {
	
	final StorePayActivity activity;
	
	StorePayHandler(StorePayActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Bundle data1=msg.getData();
			// The reply is read from the message bundle under key result.
			HttpResult result1=(HttpResult) data1.getSerializable("result");
			if(result1.isSuccess()){
				// Flipping from the current value matches what the listener sent. With cashPay 1
				// it sent 0, so the image turns to closed and the flag becomes 0.
				if(activity.storeBean.cashPay==1){
					activity.cashPayImage.setImageResource(R.drawable.xunxin_close);
					activity.storeBean.cashPay=0;
				}else{
					activity.cashPayImage.setImageResource(R.drawable.xunxin_open);
					activity.storeBean.cashPay=1;
				}
				
				try {
					// Both notices share one try block, so a failure in the first skips
					// broadcastToStaff. Errors are only printed, and the UI change above stands.
					XunXinBizApplication.dispatchBroadcast(AccountSettings
							.getInstance().getStoreId()
							+ "", RoleType.all,
							202, "商铺信息");
					XunXinBizApplication
							.broadcastToStaff(14);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The local storerefresh broadcast goes out for cash changes only. The what 2
				// branch sends just the store notice.
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
				activity.sendBroadcast(intent);
			}else{
				Toast.makeText(activity.context, result1.message, Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			Bundle data2=msg.getData();
			HttpResult result2=(HttpResult) data2.getSerializable("result");
			if(result2.isSuccess()){
				if(activity.storeBean.wxPay==1){
					activity.wxPayImage.setImageResource(R.drawable.xunxin_close);
					activity.storeBean.wxPay=0;
				}else{
					activity.wxPayImage.setImageResource(R.drawable.xunxin_open);
					activity.storeBean.wxPay=1;
				}
				
				try {
					XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId() + "", RoleType.all, 202, "支付方式");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(activity.context, result2.message, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
