/*
 * Builds the couponRequest of AddCouponsActivity from its form and sends it through
 * CouponsHttp.addCoupon, giving code 25 to the activity's handler; nothing happens unless
 * isInputValid passes.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.sync.CouponsHttp;

class CouponsSubmitClickListener implements OnClickListener {
	final AddCouponsActivity activity;

	CouponsSubmitClickListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.isInputValid()) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.couponRequest.couponsMoney = Integer.valueOf(activity.couponMoneyEdit.getText().toString().trim());
			// The limit fields count only when their layout is visible and are otherwise sent as
			// 0. The money limit also falls back to 0 when its box is empty.
			if(activity.limitTimeLayout.getVisibility() == View.VISIBLE){
				activity.couponRequest.limitTime = Integer.valueOf(activity.limitTimeEdit.getText().toString());
			}else{
				activity.couponRequest.limitTime = 0;
			}
			if(activity.limitMoneyLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(activity.limitMoneyEdit.getText().toString())){
				activity.couponRequest.limitMoney = Integer.valueOf(activity.limitMoneyEdit.getText().toString());
			}else{
				activity.couponRequest.limitMoney = 0;
			}
			// The coupon name is derived from the amount, e.g. 50 gives 50元优惠券.
			activity.couponRequest.couponsName = activity.couponRequest.couponsMoney+"元优惠券";
			new CouponsHttp(activity.context, activity.handler, 25).addCoupon(activity.couponRequest);
		}	
	}
}
