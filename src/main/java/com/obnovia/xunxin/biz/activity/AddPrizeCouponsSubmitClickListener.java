/*
 * Validates and sends the coupon prize form. It needs a non-empty name and a selected coupon whose
 * id and amount are both non-zero. It then copies the coupon id, name, type 3, store id, the
 * optional count and limit, and both switch flags into activity.prizeData. Finally it shows the
 * waiting overlay and passes prizeData to CouponSyncHelper with message code 25 for the reply.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class AddPrizeCouponsSubmitClickListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsSubmitClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameTv.getText().toString().trim())) {
            Toast.makeText(activity, "奖品名不能为空", Toast.LENGTH_SHORT).show();
        } else if(activity.selectedCoupon == null){
            Toast.makeText(activity, "请选择添加的优惠券", Toast.LENGTH_SHORT).show();
        } else if(activity.selectedCoupon.couponsId == 0 || activity.selectedCoupon.couponsMoney == 0){
            Toast.makeText(activity, "请选择添加的优惠券", Toast.LENGTH_SHORT).show();
        } else {
            activity.prizeData.couponsId = activity.selectedCoupon.couponsId;
            activity.prizeData.name = activity.nameTv.getText().toString().trim();
            activity.prizeData.type = 3;
			activity.prizeData.storeId = StorePrefs.getInstance().getStoreId();
            // An empty count field leaves prizeData.num at its earlier value.
            if (!TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
                // Non-numeric text here makes Integer.valueOf throw a NumberFormatException.
                activity.prizeData.num = Integer.valueOf(activity.nameEdit.getText().toString().trim());
            }
            // An empty limit field leaves prizeData.commonNum at its earlier value.
            if (!TextUtils.isEmpty(activity.amountEdit.getText().toString().trim())) {
                activity.prizeData.commonNum = Integer.valueOf(activity.amountEdit.getText().toString().trim());
            }
            // Both switch fields take the 0/1 values kept by the two switch listeners.
            activity.prizeData.commonSwitch = activity.xunxinSwitchOn;
            activity.prizeData.prizeSwitch = activity.storeSwitchOn;
            // The overlay stays up until the code-25 reply hides it.
            activity.waitingLayout.setVisibility(View.VISIBLE);
            new CouponSyncHelper(activity.context, activity.handler, 25).removeRecord(activity.prizeData);
        }
    }
}
