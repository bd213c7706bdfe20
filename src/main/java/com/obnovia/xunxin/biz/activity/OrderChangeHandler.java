/*
 * Handles messages posted to the order-change activity. Code 1 is the change-order reply, code 4
 * is the delete-unpaid-order reply, and codes 2 and 3 recompute the totals. Before the switch, it
 * hides the waiting layout and parses the reduce field for every message, so each case sees the
 * field's current text. The recompute cases follow OrderChangePriceWatcher but also store
 * reduceMoney and refresh the item count.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class OrderChangeHandler extends Handler {

	final OrderChangeActivity activity;

	OrderChangeHandler(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cases 2 and 3 never read httpResult, so those messages need no result bundle.
		HttpResult httpResult = (HttpResult) msg.getData()
				.getSerializable("result");
		activity.waitingLayout.setVisibility(View.GONE);
		// totalMoney of the items is the price before any reduction or coupon.
		double needPrice = activity.totalMoney(activity.orderBean.items); //需付金额
		String reduce = activity.reduceEdit.getText()
				.toString()
				.trim();
		// Empty or non-numeric reduce text counts as 0.
		double reduceMoney; //改价减去的金额
		try {
			reduceMoney = Double.valueOf(TextUtils.isEmpty(reduce) ? "0" : reduce);
		} catch (NumberFormatException e) {
			reduceMoney = 0;
		}
		double tempPrice; //临时价格
		switch (msg.what) {
			case 1:
				if (httpResult.isSuccess()) {
					XunXinBizApplication.postSyncCommand(1);
					activity.sendChangeMessage();
					activity.showModifySuccessDialog();
				} else {
					Toast.makeText(activity.context, httpResult.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 2:
				activity.newAllNumText.setText("共" + activity.totalCount(activity.orderBean.items) + "件");
				tempPrice = 0;
				// A reduction larger than the total rewrites the field to the total and leaves
				// tempPrice at 0 for this pass. For example, with a total of 50 and a reduction of
				// 60, the field shows 50, the total shows 0, and reduceMoney stores 60.
				if (reduceMoney > needPrice) {
					activity.reduceEdit.setText(String.valueOf(needPrice));
				} else {
					tempPrice = needPrice - reduceMoney;
				}
				if (activity.orderBean.gouType == 1) { //优惠券可用
					// The coupon applies once the reduced total reaches limitMoney, e.g. 100 - 10 =
					// 90 with limitMoney 80 and couponsMoney 15 gives 75.
					if (activity.orderBean.gouInfo.limitMoney <= tempPrice) { //合计大于优惠券标准
						tempPrice -= activity.orderBean.gouInfo.couponsMoney;
						activity.couponUsable = 1;
					} else {
						activity.couponUsable = 0;
					}
					if (activity.couponUsable == 1) {
						activity.couponsIsuseText.setText("可用");
					} else {
						activity.couponsIsuseText.setText("不可用");
					}
				}
				activity.orderBean.reduceMoney = reduceMoney;
				// totalPrice keeps the value as priceFormat formats it, parsed back into a double.
				activity.orderBean.totalPrice = Double.valueOf(activity.priceFormat.format(tempPrice));
				activity.newAllMoneyText.setText("合计:¥" + activity.orderBean.totalPrice);
				break;
			// Case 3 repeats case 2 step for step, so any change to one must be copied to the
			// other.
			case 3:
				activity.newAllNumText.setText("共" + activity.totalCount(activity.orderBean.items) + "件");
				tempPrice = 0;
				if (reduceMoney > needPrice) {
					activity.reduceEdit.setText(String.valueOf(needPrice));
				} else {
					tempPrice = needPrice - reduceMoney;
				}
				if (activity.orderBean.gouType == 1) { //优惠券可用
					if (activity.orderBean.gouInfo.limitMoney <= tempPrice) { //合计大于优惠券标准
						tempPrice -= activity.orderBean.gouInfo.couponsMoney;
						activity.couponUsable = 1;
					} else {
						activity.couponUsable = 0;
					}
					if (activity.couponUsable == 1) {
						activity.couponsIsuseText.setText("可用");
					} else {
						activity.couponsIsuseText.setText("不可用");
					}
				}
				activity.orderBean.reduceMoney = reduceMoney;
				activity.orderBean.totalPrice = Double.valueOf(activity.priceFormat.format(tempPrice));
				activity.newAllMoneyText.setText("合计:¥" + activity.orderBean.totalPrice);
				break;
			case 4:
				if (httpResult.isSuccess()) {
					Intent intent = new Intent();
					// A successful delete broadcasts the DownOrderData action, which
					// OrderCloseReceiver also listens for, before the success dialog is shown.
					intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
					activity.context.sendBroadcast(intent);
					activity.showDeleteSuccessDialog();
				} else {
					Toast.makeText(activity.context, httpResult.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			default:
				break;
		}
	}
}
