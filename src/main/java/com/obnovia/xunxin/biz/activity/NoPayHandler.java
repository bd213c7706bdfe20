/*
 * Handles UI-thread messages for OrderNoPayActivity. Code 1 resets pageIndex to 1, and code 2
 * redraws the stored orderList for the current page through updateList. Code 104 carries the
 * HttpResult of the unpaid-order delete started by NoPayConfirmListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class NoPayHandler extends Handler {
	final OrderNoPayActivity activity;
	
	NoPayHandler(OrderNoPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:

			activity.pageIndex = 1;
			break;

		case 2:
			activity.updateList(activity.pageIndex,activity.orderList,2);
			break;

		case 104:
			Bundle data = msg.getData();
			// The result travels as the "result" Serializable in the message bundle.
			HttpResult result = (HttpResult)data.getSerializable("result");
			// On success the screen shows zero orders, disables pull-to-load and shows the no-data
			// view. On failure only the loading view is hidden and the result's message is
			// toasted.
			if(result.isSuccess()){
				activity.titleBar17.setAppName("未支付订单(0)", Color.rgb(255, 255, 255));
				activity.orderAdapter.count=0;
				activity.orderAdapter.notifyDataSetChanged();
				activity.orderListView.setPullLoadEnable(false);
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
			}else{
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
