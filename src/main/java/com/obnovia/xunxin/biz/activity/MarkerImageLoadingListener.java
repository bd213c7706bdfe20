/*
 * When an avatar image finishes loading, draws the whole tag view into a bitmap and adds it to the
 * Baidu map as the location marker. Cancelled and failed loads add nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.utils.BitmapUtils;

class MarkerImageLoadingListener extends SimpleImageLoadingListener {

    private final MemberMapActivity activity;
    private final View view;
    private final LatLng location;

    MarkerImageLoadingListener(MemberMapActivity activity, View view, LatLng location) {
        this.activity = activity;
        this.view = view;
        this.location = location;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is drawn from the tag view passed to the constructor rather than from
        // loadedImage, so whatever that view shows at this moment becomes the icon.
        activity.markerIcon = BitmapDescriptorFactory
                .fromBitmap(BitmapUtils.createViewBitmap(activity.context, this.view));
        if (activity.markerIcon != null) {
            // Anchor 0.2, 0.9 are fractions of the icon's width and height, which puts the
            // location point near the icon's lower left.
            MarkerOptions ooA = new MarkerOptions().position(location)
                    .anchor(0.2f, 0.9f).icon(activity.markerIcon);
            // The new marker is kept in locationMarker.
            activity.locationMarker = (Marker) activity.baiduMap.addOverlay(ooA);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
