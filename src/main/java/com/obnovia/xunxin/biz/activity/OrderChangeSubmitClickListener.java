/*
 * Submits the changed order. It copies the trimmed name, phone and address into the order bean,
 * rejects empty delivery fields or a zero item count with a toast, and otherwise shows the waiting
 * layout and sends the change request with code 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.OrderHttpInterface;

class OrderChangeSubmitClickListener
		implements View.OnClickListener {

	final OrderChangeActivity activity;

	OrderChangeSubmitClickListener(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.orderBean.orderMemberName = activity.memberNameEdit.getText()
				.toString()
				.trim();
		activity.orderBean.orderMemberTel = activity.memberTelEdit.getText()
				.toString()
				.trim();
		activity.orderBean.address = activity.memberAddressEdit.getText()
				.toString()
				.trim();
		// The fields are written to the bean before validation, so a rejected submit still leaves
		// the edited text on the bean.
		if (TextUtils.isEmpty(activity.orderBean.orderMemberName) || TextUtils.isEmpty(activity.orderBean.orderMemberTel)
				|| TextUtils.isEmpty(activity.orderBean.address)) {
			Toast.makeText(activity.context, "送货信息不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.totalCount(activity.orderBean.items) <= 0) {
			Toast.makeText(activity.context, "商品数量不能未空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// gouType follows the last computed couponUsable, so a coupon whose limit is no longer
			// met is dropped from the request.
			if (activity.couponUsable == 0) {
				activity.orderBean.gouType = 0;
			} else {
				activity.orderBean.gouType = 1;
			}
			activity.waitingLayout.setVisibility(View.VISIBLE);
			new OrderHttpInterface(activity.context, activity.handler, 1)
					.requestChangeOrder(activity.orderBean);
		}
	}
}
