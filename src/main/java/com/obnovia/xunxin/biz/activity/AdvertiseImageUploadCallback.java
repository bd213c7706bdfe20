/*
 * Upload callback for advert images. On success it writes each returned URL into the advert named
 * by pendingIndexes, clears that advert's note and saves all ads through ListSyncHelper with code
 * 0. On failure it hides the overlay and shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;
import com.obnovia.lib.xxbiz.service.ListSyncHelper;

import java.util.List;

class AdvertiseImageUploadCallback extends DataCallback {

    final AdvertiseManageActivity activity;

    AdvertiseImageUploadCallback(AdvertiseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onList(List list) {
        for (int i = 0; i < list.size(); ++i) {
            // pendingIndexes matches the URL list by position. With [2, 5] and URLs [a, b], ads[2]
            // gets a and ads[5] gets b.
            int advertiseIndex = (Integer) activity.pendingIndexes.get(i);
            activity.ads.get(advertiseIndex).purl = (String) list.get(i);
            activity.ads.get(advertiseIndex).note = "";
        }

        new ListSyncHelper(activity.context, activity.handler, 0).executeWith(activity.ads);
    }

    @Override
    public void onList(List list, String message) {
        activity.waitingLayout.setVisibility(View.GONE);
        Toast.makeText(activity.context, "上传图片失败", Toast.LENGTH_LONG).show();
    }
}
