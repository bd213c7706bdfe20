/*
 * Opens CaptureActivity with a "type" extra of "goods_house" and request code 1. The scan result
 * therefore comes back to the goods-house activity's onActivityResult under code 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    ScanClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "goods_house");
        intent.setClass(this.activity.context, CaptureActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
