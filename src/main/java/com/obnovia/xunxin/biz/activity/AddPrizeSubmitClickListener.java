/*
 * Validates and sends the general prize form. It needs a non-empty name and a day limit that is
 * neither empty nor "0". It then fills prizeData with the day limit, name, description, type 1,
 * store id, the optional count and limit, and both switch flags, and shows the loading overlay. If
 * an image path is set, the image is uploaded first and PrizeImageUploadCallback saves prizeData
 * afterwards. Otherwise it saves at once through CouponSyncHelper with code 25, so both routes end
 * in the same save call.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.srv.im.account.AccountSettings;

class AddPrizeSubmitClickListener implements View.OnClickListener {

    final AddPrizeActivity activity;

    AddPrizeSubmitClickListener(AddPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            Toast.makeText(activity, "奖品名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.explainEdit.getText().toString().trim()) || activity.explainEdit.getText().toString().trim
                ().equals("0")) {
            // An empty or "0" day field stops the submit before any prizeData field is changed.
            Toast.makeText(activity, "限制天数不能为0", Toast.LENGTH_SHORT).show();
        } else {
            activity.prizeData.day = Integer.valueOf(activity.explainEdit.getText().toString().trim());
            activity.prizeData.name = activity.nameEdit.getText().toString().trim();
            // The description is not checked and may be empty; only the name and the day limit are
            // required.
            activity.prizeData.description = activity.nameEdit2.getText().toString().trim();
            activity.prizeData.type = 1;
            // The store id comes from AccountSettings here, while the coupon form reads it from
            // StorePrefs.
            activity.prizeData.storeId = AccountSettings.getInstance().getStoreId();
            // An empty count field leaves prizeData.num at its earlier value.
            if (!TextUtils.isEmpty(activity.nameEdit3.getText().toString().trim())) {
                activity.prizeData.num = Integer.valueOf(activity.nameEdit3.getText().toString().trim());
            }
            // An empty limit field leaves prizeData.commonNum at its earlier value.
            if (!TextUtils.isEmpty(activity.nameEdit5.getText().toString().trim())) {
                activity.prizeData.commonNum = Integer.valueOf(activity.nameEdit5.getText().toString().trim());
            }
            activity.prizeData.commonSwitch = activity.xunxinEnabled;
            activity.prizeData.prizeSwitch = activity.storeEnabled;
            // If the image upload fails, PrizeImageUploadCallback hides this overlay again.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            System.out.println("addpresent_mLocalmPath==" + activity.imagePath);
            // TextUtils.isEmpty covers both null and "", so with no picture chosen the save runs
            // without this code setting imageUrl.
            if (!TextUtils.isEmpty(activity.imagePath)) {
                FileDownloader.getInstance()
                        .uploadImage(activity.imagePath, new PrizeImageUploadCallback(this));
            } else {
                new CouponSyncHelper(activity.context, activity.handler, 25).removeRecord(activity.prizeData);
            }
        }
    }
}
