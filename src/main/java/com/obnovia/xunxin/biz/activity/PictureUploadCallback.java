/*
 * Receives the result of uploading the store picture. On success it stores the returned address on
 * the store bean and sends the bean through a new StoreCenterService. On failure it hides the
 * loading overlay and shows an upload-error toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.xunxin.biz.ysx.R;

class PictureUploadCallback extends ResponseHandler {

    final StoreInfoSubmitClickListener parent;

    PictureUploadCallback(StoreInfoSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        // The success result is cast to String, so a result of any other type raises
        // ClassCastException here.
        onUploadSuccess((String)result);
    }

    public void onUploadSuccess(String url) {
        // label and imageUrl both get the same value from parseOriginalUrl.
        parent.activity.storeBean.label = parseOriginalUrl(url);
        parent.activity.storeBean.imageUrl=parseOriginalUrl(url);
        System.out.println("store图片上传路径"+parent.activity.storeBean.label);
        // This path uses request code 0, while the no-picture path in StoreInfoSubmitClickListener
        // uses 100.
        parent.  activity.uploadService = new StoreCenterService(parent.activity, parent.activity.handler, 0);
        parent. activity.uploadService.setCallback(parent.activity.storeBean);
        System.out.println("商铺上传成功");
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        parent.  activity.rootLayout.setVisibility(View.GONE);
        System.out.println(parent.activity.getResources().getString(R.string.biz_picture_upload_error));
        Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.biz_picture_upload_error), Toast.LENGTH_SHORT).show();
    }
}
