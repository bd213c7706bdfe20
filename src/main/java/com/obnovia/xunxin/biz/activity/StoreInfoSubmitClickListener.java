/*
 * Validates and submits the store information form. Phone and address are copied into the store
 * bean and then checked: if either is empty a toast is shown, and a location of exactly 0.0
 * latitude and 0.0 longitude asks the user to set an address. Otherwise the overlay is shown, and
 * if a picture path is set, the picture is uploaded first and PictureUploadCallback sends the
 * bean; without a picture, the bean is sent at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.xunxin.biz.ysx.R;

class StoreInfoSubmitClickListener implements View.OnClickListener {

    final StoreEditorInformationActivity activity;

    StoreInfoSubmitClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These copies happen before validation, so the bean keeps the typed values even when
        // submission is refused.
        activity.storeBean.tel = activity.telEdit.getText().toString();
        activity.storeBean.address = activity.addressEdit.getText().toString();

        if(TextUtils.isEmpty(activity.storeBean.tel) || TextUtils.isEmpty(activity.storeBean.address)){
            Toast.makeText(activity, "电话或地址为空", Toast.LENGTH_SHORT).show();
        }else if(( activity.storeBean.latitude==0.0) && (activity.storeBean.longitude==0.0)){
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_set_biz_address), Toast.LENGTH_LONG).show();
        }else{
            activity.rootLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(activity.imagePath)) {
                FileDownloader.getInstance().download(activity.imagePath, new PictureUploadCallback(this));
            }else {
                activity.uploadService = new StoreCenterService(activity, activity.handler, 100);
                activity.uploadService.setCallback(activity.storeBean);
            }
        }
    }
}
