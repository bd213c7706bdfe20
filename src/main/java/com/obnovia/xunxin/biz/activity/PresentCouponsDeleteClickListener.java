/*
 * Deletes the present being edited by passing its presentId to CouponSyncHelper with request code
 * 2.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class PresentCouponsDeleteClickListener implements android.view.View.OnClickListener {

    PresentCouponsDeleteClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The progress view is shown before the request starts. PresentCouponsHandler hides it
        // again for message code 2, on success and on failure.
        activity.progressView.setVisibility(View.VISIBLE);
        (new CouponSyncHelper(activity.context, activity.handler, 2)).syncById(activity.presentRecord.presentId);
    }

    final EditorPresentCouponsActivity activity;
}
