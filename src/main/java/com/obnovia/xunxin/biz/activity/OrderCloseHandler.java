/*
 * Handles messages for the closed-orders screen. Code 1 resets the shared static page index to 1,
 * code 2 reloads the list for the current page, and code 104 is the clear-all reply. A successful
 * clear sets the title to a zero count, sets the adapter count to 0, turns off load-more and swaps
 * the loading layout for the empty view. A failed clear hides loading and shows the server
 * message.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class OrderCloseHandler extends Handler {

	final OrderCloseActivity activity;

	OrderCloseHandler(OrderCloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				OrderCloseActivity.pageIndex = 1;
				break;
			case 2:
				activity.updateList(OrderCloseActivity.pageIndex, activity.orderList, 2);
				break;
			case 104:
				HttpResult httpResult = (HttpResult) msg.getData()
						.getSerializable("result");
				if (httpResult.isSuccess()) {
					activity.titleBar16.setAppName("已关闭订单(0)", Color.rgb(255, 255, 255));
					activity.orderAdapter.count = 0;
					activity.orderAdapter.notifyDataSetChanged();
					activity.orderListView.setPullLoadEnable(false);
					activity.noDataLayout.setVisibility(View.VISIBLE);
					activity.loadingLayout.setVisibility(View.GONE);
				} else {
					activity.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
		}
	}
}
