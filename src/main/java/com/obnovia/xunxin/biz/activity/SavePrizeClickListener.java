/*
 * Checks the prize form, copies its fields into the activity's couponBean and syncs that bean
 * through CouponSyncHelper with result code 26. A blank title or no selected coupon stops with a
 * toast before the bean changes.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class SavePrizeClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	SavePrizeClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (TextUtils.isEmpty(activity.titleView.getText().toString().trim())) {
			Toast.makeText(activity, "奖品名不能为空", Toast.LENGTH_SHORT).show();
		}else if (activity.selectedCoupon == null) {
			Toast.makeText(activity, "请选择添加的优惠券", Toast.LENGTH_SHORT).show();
		}else {
			activity.couponBean.couponsId = activity.selectedCoupon.couponsId;
			activity.couponBean.name = activity.titleView.getText().toString().trim();
			// 3 = prize coupon
			activity.couponBean.type = 3;
			activity.couponBean.storeId = StorePrefs.getInstance().getStoreId();
			// An empty value field leaves couponBean.num at its current value instead of resetting
			// it; the count field below works the same way.
			if (!TextUtils.isEmpty(activity.valueInput.getText().toString().trim())) {
				activity.couponBean.num = Integer.valueOf(activity.valueInput.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(activity.countInput.getText().toString().trim())) {
				activity.couponBean.commonNum = Integer.valueOf(activity.countInput.getText().toString().trim());
			}
			// Both switches hold the 0/1 values flipped by the toggle listeners.
			activity.couponBean.commonSwitch = activity.xunxinState;
			activity.couponBean.prizeSwitch = activity.storeState;
			// The waiting overlay stays visible until the activity's handler gets the code-26
			// result.
			activity.waitingLayout.setVisibility(View.VISIBLE);
			CouponSyncHelper syncHelper = new CouponSyncHelper(activity.context, activity.handler, 
					26);
			syncHelper.syncRecord(activity.couponBean);
			
		}
	}

}
