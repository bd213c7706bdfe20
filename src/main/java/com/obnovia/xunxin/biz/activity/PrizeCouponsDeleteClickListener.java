package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

/**
 * Deletes the coupon prize by its presentId. The reply returns as what 25, which closes the editor on
 * success.
 */
class PrizeCouponsDeleteClickListener implements android.view.View.OnClickListener {

    PrizeCouponsDeleteClickListener(EditorPrizeCouponsActivity editorprizecouponsactivity)
    {
        activity = editorprizecouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        (new CouponSyncHelper(activity.context, activity.handler, 25)).syncById(activity.couponBean.presentId);
    }

    final EditorPrizeCouponsActivity activity;
}
