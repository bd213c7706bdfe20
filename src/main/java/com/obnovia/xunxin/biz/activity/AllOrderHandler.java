/*
 * Main-thread handler for the all-orders screen. Code 1 resets the static page index, code 2 loads
 * the current page in mode 2, and code 104 reports the delete-all result by broadcasting on
 * success or toasting the message on failure.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class AllOrderHandler extends Handler {
	
	final AllOrderActivity activity;

	AllOrderHandler(AllOrderActivity activity){
		super();
		this.activity = activity;
	}
    
	public void handleMessage(Message message) {
		super.handleMessage(message);
		
        Bundle bundle;
        HttpResult result;
		switch(message.what){
        case 1:
        	// pageIndex is static, so this reset is seen by every AllOrderActivity instance.
        	AllOrderActivity.pageIndex = 1;
			break;
        case 2:
        	activity.updateOrders(AllOrderActivity.pageIndex, activity.orders, 2);
        	break;
        case 104:
        	bundle = message.getData();
        	result = (HttpResult)bundle.getSerializable("result");
			
        	//更新结果处理
			if(result.isSuccess()){
				Intent intent = new Intent();
				// Other receivers listening for this action can react to the delete-all.
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_deleteall_success");
				activity.sendBroadcast(intent);
			}else{
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
        }
	}
	
}
