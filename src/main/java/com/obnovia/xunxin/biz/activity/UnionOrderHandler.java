/*
 * Reacts to messages for the union order screen. Code 1 resets the shared page number to 1. Code 2
 * reruns updatePageState with the current order list. Code 104 carries the result of deleting all
 * orders.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

@SuppressLint("HandlerLeak")
class UnionOrderHandler extends Handler
{
	UnionOrderActivity activity;
	
	UnionOrderHandler(UnionOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
	
		switch(msg.what)
		{
		case 1:
			// pageNo and noDataLayout are static on UnionOrderActivity and are reached through the
			// class.
			UnionOrderActivity.pageNo = 1;
			break;
		case 2:
			activity.updatePageState(UnionOrderActivity.pageNo, activity.orderList, 2);
			break;
		case 104:	//deleteAllOrderInfo
			Bundle bundle1 = msg.getData();
			HttpResult result = (HttpResult)bundle1.getSerializable("result");
			if(result.isSuccess()){
				// On success the title count, adapter count and pull-to-load are all set for an
				// empty list, and the no-data layout is shown.
				activity.titleBar.setAppName("联盟订单(" + 0 + ")", Color.rgb(255, 255, 255));
				activity.orderAdapter.count = 0;
				activity.orderAdapter.notifyDataSetChanged();
				activity.orderListView.setPullLoadEnable(false);
				UnionOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
			}else{
				// On failure the server message appears in a toast and the list is left unchanged.
				activity.loadingLayout.setVisibility(View.GONE);
				String info = result.getMessage();
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		
		}
	}
}
