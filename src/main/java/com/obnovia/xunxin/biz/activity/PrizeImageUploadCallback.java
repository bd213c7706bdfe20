/*
 * Upload callback for the prize picture. On success it treats the result as a URL string, stores
 * parseOriginalUrl's output as prizeData.imageUrl and saves prizeData through CouponSyncHelper
 * with code 25. On failure it hides the loading overlay and prints a note.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class PrizeImageUploadCallback extends ResponseHandler {

    final AddPrizeSubmitClickListener submitListener;

    PrizeImageUploadCallback(AddPrizeSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success object must be a String, or this cast throws.
        String purl = (String) obj;
        onImageUploaded(purl);
    }

    public void onImageUploaded(String purl) {
        submitListener.activity.prizeData.imageUrl = parseOriginalUrl(purl);
        System.out.println("奖品图片上传路径" + submitListener.activity.prizeData.imageUrl);
        // The save runs only after imageUrl is set, so the record goes out with the uploaded
        // picture.
        new CouponSyncHelper(submitListener.activity.context, submitListener.activity.handler, 25).removeRecord(submitListener
                .activity.prizeData);
        System.out.println("奖品图片上传成功");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        submitListener.activity.loadingLayout.setVisibility(View.GONE);
        System.out.println("奖品图片上传失败");
    }
}
