/*
 * Opens CaptureActivity with type "add_goods" when the scan button is clicked, using request code
 * 3 so the activity's result callback can tell this result from others.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class GoodsAddScanClickListener implements View.OnClickListener {

    final GoodsAddActivity activity;

    GoodsAddScanClickListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.setClass(activity.context, CaptureActivity.class);
        intent.putExtra("type","add_goods");
        activity.startActivityForResult(intent, 3);
    }
}
