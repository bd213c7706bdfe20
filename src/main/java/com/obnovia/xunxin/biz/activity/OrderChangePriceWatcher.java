/*
 * Text watcher on the price-reduction field that recomputes the order total after each edit. The
 * total is the items total minus the reduction, minus the coupon when that result reaches the
 * coupon's limit, and it is written through priceFormat into totalPrice and the total label. It
 * also updates couponUsable, which the submit listener turns into gouType.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OrderChangePriceWatcher
		implements TextWatcher {

	final OrderChangeActivity activity;

	OrderChangePriceWatcher(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		double needPrice = activity.totalMoney(activity.orderBean.items); //需付金额
		String reduce = activity.reduceEdit.getText()
				.toString()
				.trim();
		double reduceMoney; //改价减去的金额
		// Empty or unparsable text counts as no reduction.
		try {
			reduceMoney = Double.valueOf(TextUtils.isEmpty(reduce) ? "0" : reduce);
		} catch (NumberFormatException e) {
			reduceMoney = 0;
		}
		double tempPrice = 0; //临时价格
		// A reduction above the total is clamped by rewriting the field and leaves tempPrice at 0;
		// unlike the handler, this path does not store reduceMoney.
		if (reduceMoney > needPrice) {
			activity.reduceEdit.setText(String.valueOf(needPrice));
		} else {
			tempPrice = needPrice - reduceMoney; //合计
		}
		if (activity.orderBean.gouType == 1) { // 优惠券可用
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
		activity.orderBean.totalPrice = Double.valueOf(activity.priceFormat.format(tempPrice));
		activity.newAllMoneyText.setText("合计:¥" + activity.orderBean.totalPrice);
	}
}
