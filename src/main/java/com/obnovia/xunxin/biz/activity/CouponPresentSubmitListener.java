/*
 * Validates the coupon-gift form of AddPresentCouponsActivity and submits it. First a coupon must
 * be chosen, meaning couponsId and couponsMoney are both non-zero. Then name, count and points
 * must be non-empty, and count and points must parse as integers. Only after that is couponData
 * filled and passed to CouponSyncHelper, together with the activity's handler and code 1, while
 * the loading layout shows.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class CouponPresentSubmitListener implements OnClickListener {
	final AddPresentCouponsActivity activity;

	CouponPresentSubmitListener(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.couponRequest.couponsId == 0 || activity.couponRequest.couponsMoney == 0) {
			Toast.makeText(activity.context, "请选择相应的优惠券", Toast.LENGTH_LONG).show();
		} else {
			String name = activity.nameText.getText().toString().trim();
			String number = activity.numberEdit.getText().toString().trim();
			String value = activity.valueEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(value)) {
				Toast.makeText(activity.context, "礼品名，数量和积分不能为空！", Toast.LENGTH_LONG).show();
			} else {
				try{
					// A bad value such as "12a" throws NumberFormatException and returns with a
					// toast before type, name and the ids are written; num may already be set if
					// only the points fail.
					activity.couponData.num = Integer.valueOf(activity.numberEdit.getText().toString().trim());
					activity.couponData.score = Integer.valueOf(activity.valueEdit.getText().toString().trim());
				}catch(Exception e){
					Toast.makeText(activity.context, "数量和积分值必须为整数！", Toast.LENGTH_LONG).show();
					return;
				}
				activity.couponData.type = 2;
				activity.couponData.name = name;
				activity.couponData.couponsId = activity.couponRequest.couponsId;
				activity.couponData.storeId = StorePrefs.getInstance().getStoreId();
				
				activity.loadingLayout.setVisibility(View.VISIBLE);
				new CouponSyncHelper(activity.context, activity.handler, 1)
				.removeRecord(activity.couponData);
			}
		}
	}
}
