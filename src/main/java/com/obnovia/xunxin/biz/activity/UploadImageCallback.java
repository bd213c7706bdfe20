package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;

import java.util.List;

/**
 * 图片上传回调
 */
class UploadImageCallback extends DataCallback {
    final BusinessAddOrEditActivity activity;

    UploadImageCallback(BusinessAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onList(List list) {
        // Uses only the first entry, so the list must hold at least one. If
        // business.isLocalImage() is true afterwards, saving is skipped and an error is shown.
        activity.business.image = (String) list.get(0);
        if(activity.business.isLocalImage()) {
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity.context, "上传图片失败，返回的不是网络路径!", Toast.LENGTH_SHORT).show();
        } else {
            activity.saveBusiness();
        }
    }

    @Override
    public void onList(List list, String message) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity.context, "上传图片失败，图片不存在或服务器出错!", Toast.LENGTH_SHORT).show();
    }
}
