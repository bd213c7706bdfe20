/*
 * Reacts to the three order broadcasts OrderFragment registers for. It refreshes the count badges
 * from the application's pending-order counters and, when an OrderId extra is present, sends
 * notices through sendOrderNotice. Confirm refreshes the untreated and processed badges, delivery
 * the processed and history badges, and delete all three.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

/**
 * 订单相关数据变更通知广播接收
 */
class OrderStatusReceiver extends BroadcastReceiver {
	final OrderFragment fragment;

	OrderStatusReceiver(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int orderId = -1;

		// -1 marks a broadcast without an order id; such broadcasts only refresh badges.
		orderId = intent.getIntExtra("OrderId", -1);
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success")) {
			// Badge values come from the application's counters, not from OrderDao; a count of 0
			// or less hides the badge, and 4 shows as "(4)".
			if (XunXinBizApplication.pendingOrderCountA > 0) {
				fragment.untreatedNumText.setVisibility(View.VISIBLE);
				fragment.untreatedNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountA)
								+ ")");
			} else {
				fragment.untreatedNumText.setVisibility(View.GONE);
			}

			if (XunXinBizApplication.pendingOrderCountB > 0) {
				fragment.processedNumText.setVisibility(View.VISIBLE);
				fragment.processedNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountB)
								+ ")");
			} else {
				fragment.processedNumText.setVisibility(View.GONE);
			}

			if (orderId != -1) {
				fragment.sendOrderNotice(orderId, "");
			}
		}
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success")) {

			if (XunXinBizApplication.pendingOrderCountB > 0) {
				fragment.processedNumText.setVisibility(View.VISIBLE);
				fragment.processedNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountB)
								+ ")");
			} else {
				fragment.processedNumText.setVisibility(View.GONE);
			}

			if (XunXinBizApplication.pendingOrderCountC > 0) {
				fragment.historyNumText.setVisibility(View.VISIBLE);
				fragment.historyNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountC)
								+ ")");
			} else {
				fragment.historyNumText.setVisibility(View.GONE);
			}
			if (orderId != -1) {
				// A positive send_sharknum extra appends a draw-chance sentence to the delivery
				// notice; 0 or a missing extra sends no extra text.
				int sendSharkNum = intent.getIntExtra("send_sharknum", 0);
				if (sendSharkNum > 0) {
					fragment.sendOrderNotice(orderId, "此次购物送" + sendSharkNum
							+ "次摇奖机会");
				} else {
					fragment.sendOrderNotice(orderId, "");
				}
			}
		}

		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success")) {
			if (XunXinBizApplication.pendingOrderCountA > 0) {
				fragment.untreatedNumText.setVisibility(View.VISIBLE);
				fragment.untreatedNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountA)
								+ ")");
			} else {
				fragment.untreatedNumText.setVisibility(View.GONE);
			}

			if (XunXinBizApplication.pendingOrderCountB > 0) {
				fragment.processedNumText.setVisibility(View.VISIBLE);
				fragment.processedNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountB)
								+ ")");
			} else {
				fragment.processedNumText.setVisibility(View.GONE);
			}

			if (XunXinBizApplication.pendingOrderCountC > 0) {
				fragment.historyNumText.setVisibility(View.VISIBLE);
				fragment.historyNumText
						.setText("("
								+ String.valueOf(XunXinBizApplication.pendingOrderCountC)
								+ ")");
			} else {
				fragment.historyNumText.setVisibility(View.GONE);
			}

			if (orderId != -1) {
				// refund_msg may be absent; sendOrderNotice treats a null, empty or literal "null"
				// message as no message.
				String msg = intent.getStringExtra("refund_msg");
				fragment.sendOrderNotice(orderId, msg);
			}
		}
	}
}
