/*
 * Opens BaiDuMapEditActivity for a result under request code 2. It passes the store bean's
 * position as "address", together with its longitude and latitude, so the map screen receives the
 * store's current location.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class MapLocationPickClickListener implements View.OnClickListener {

    final StoreEditorInformationActivity activity;

    MapLocationPickClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BaiDuMapEditActivity.class);
        intent.putExtra("address", activity.storeBean.position);
        intent.putExtra("longitude", activity.storeBean.longitude);
        intent.putExtra("latitude", activity.storeBean.latitude);
        activity.startActivityForResult(intent,2);
    }
}
