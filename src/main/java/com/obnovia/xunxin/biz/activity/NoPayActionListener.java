/*
 * Click handler on the unpaid-orders screen: with at least one order in the activity's orderList
 * it opens the clear dialog, while a null or empty list only shows a short toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

class NoPayActionListener implements View.OnClickListener {
	final OrderNoPayActivity activity;
	NoPayActionListener(OrderNoPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.orderList!=null && activity.orderList.size()>0){
			activity.showClearDialog();
		}else{
			Toast.makeText(activity, "暂无订单项", Toast.LENGTH_SHORT).show();
		}
		
	}
}
