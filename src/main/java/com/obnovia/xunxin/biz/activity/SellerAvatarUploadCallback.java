/*
 * Upload callback used by SellerNicknameSaveListener when a local avatar was chosen. On success it
 * stores the parsed URL in the seller and submits the seller through DataServiceProxy. On failure
 * it only hides the waiting layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.DataServiceProxy;

class SellerAvatarUploadCallback extends ResponseHandler {
    final SellerNicknameSaveListener parent;

    SellerAvatarUploadCallback(SellerNicknameSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object obj) {
        // The response object is expected to be a String, and the cast fails otherwise.
        String json = (String) obj;
        onUploaded(json);
    }

    public void onUploaded(String json) {
        // The avatar must be set before the submission below, so the request carries the new URL.
        String avatarUrl = parseOriginalUrl(json);
        parent.activity.seller.avatar = avatarUrl;

        // This is the same DataServiceProxy call the listener makes when no avatar is picked, so
        // both paths end the same way.
        DataServiceProxy service = new DataServiceProxy(parent.activity.context, parent.activity.handler, 1);
        service.cancelWithCallback(parent.activity.seller);
    }

    @Override
    public void onFailure(Throwable t, String error) {
        System.out.println("礼品图片上传失败");
        // Only the waiting layout is cleared here, and nothing is submitted after a failed upload.
        parent.activity.waitingLayout.setVisibility(View.GONE);
    }
}
