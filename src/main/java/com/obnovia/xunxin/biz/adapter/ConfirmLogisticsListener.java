/*
 * Confirm button of the delivery-choice dialog built by OrderConfirmClickListener. It reads the
 * chosen mode from the visibility of the waybill input row, sends the matching deliver request
 * through the adapter's service with code 101, then closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.OrderBean;

/**
 * 确认配送
 */
class ConfirmLogisticsListener implements ButtonCallback {
	final OrderConfirmClickListener parent;
	private final RelativeLayout inputLayout;
	private final OrderBean item;
	private final CommonDialog dialog;

	ConfirmLogisticsListener(OrderConfirmClickListener parent,
			RelativeLayout inputLayout, OrderBean item, CommonDialog dialog) {
		this.parent = parent;
		this.inputLayout = inputLayout;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// 直接配送
		if (inputLayout.getVisibility() != View.VISIBLE) {
			parent.owner.orderService.deliverOrder(item.orderId,
					parent.owner.actionHandler, 101);
		} else {
			// 物流配送
			item.waybillNum = parent.owner.remarkEdit.getText().toString();
			parent.owner.bottomBar.setVisibility(View.VISIBLE);
			parent.owner.orderService.deliverOrderByLogistics(item.orderId,
					item.waybillNum, parent.owner.actionHandler, 101);
		}
		dialog.dismiss();
	}
}
