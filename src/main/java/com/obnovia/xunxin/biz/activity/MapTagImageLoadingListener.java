/*
 * Counts finished avatar loads for the member map. Once one load per member has ended, it lets the
 * activity place the avatar markers.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MapTagImageLoadingListener extends SimpleImageLoadingListener {

    final MapTagLoadTask task;

    MapTagImageLoadingListener(MapTagLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancelled, completed and failed loads all raise the shared static count, and
        // MapTagLoadTask resets it to zero before starting. Markers are added when the count
        // reaches members.size(); for example, with 3 members the third callback of any kind calls
        // addAvatarMarkers.
        MemberMapActivity.count++;
        if (MemberMapActivity.count == task.activity.members.size()) {
            task.activity.addAvatarMarkers();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        MemberMapActivity.count++;
        if (MemberMapActivity.count == task.activity.members.size()) {
            task.activity.addAvatarMarkers();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        MemberMapActivity.count++;
        if (MemberMapActivity.count == task.activity.members.size()) {
            task.activity.addAvatarMarkers();
        }
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
