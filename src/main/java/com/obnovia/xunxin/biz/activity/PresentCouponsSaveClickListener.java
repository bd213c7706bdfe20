/*
 * Validates the coupon-present form and submits it. The name, count and points fields must be
 * non-blank, and count and points must parse as integers. The record is then filled with type 2,
 * the store id, the name and the selected coupon's id. CouponSyncHelper then saves it with request
 * code 1, whose reply hides the progress view in PresentCouponsHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class PresentCouponsSaveClickListener implements android.view.View.OnClickListener {

    PresentCouponsSaveClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        String name = activity.nameInput.getText().toString().trim();
        String count = activity.countInput.getText().toString().trim();
        String points = activity.pointsInput.getText().toString().trim();
        // Inputs are trimmed first, so a field holding only spaces counts as empty.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(count) || TextUtils.isEmpty(points))
        {
            Toast.makeText(activity.context, "\u793C\u54C1\u540D\uFF0C\u6570\u91CF\u548C\u79EF\u5206\u4E0D\u80FD\u4E3A\u7A7A\uFF01", Toast.LENGTH_LONG).show();
            return;
        }
        try
        {
            // If points fails to parse, num has already been overwritten on the record.
            activity.presentRecord.num = Integer.valueOf(activity.countInput.getText().toString().trim());
            activity.presentRecord.score = Integer.valueOf(activity.pointsInput.getText().toString().trim());
        }
        catch(Exception e)
        {
            Toast.makeText(activity.context, "\u6570\u91CF\u548C\u79EF\u5206\u503C\u5FC5\u987B\u4E3A\u6574\u6570\uFF01", Toast.LENGTH_LONG).show();
            return;
        }
        
        // The fields are written to the shared presentRecord in place, so the activity's record
        // keeps them even if the request later fails.
        activity.presentRecord.type = 2;
        activity.presentRecord.storeId = StorePrefs.getInstance().getStoreId();
        activity.presentRecord.name = name;
        // A coupon must have been picked from the list before saving, since its couponsId is
        // copied here.
        activity.presentRecord.couponsId = activity.selectedCoupon.couponsId;
        activity.progressView.setVisibility(View.VISIBLE);
        (new CouponSyncHelper(activity.context, activity.handler, 1)).syncRecord(activity.presentRecord);
    }

    final EditorPresentCouponsActivity activity;
}
