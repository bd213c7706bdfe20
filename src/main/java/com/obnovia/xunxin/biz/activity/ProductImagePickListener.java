/*
 * Opens MultiBucketChooserActivity for a result, asking for a single product picture with
 * PhotoZoom set to false.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class ProductImagePickListener implements View.OnClickListener {
    final ViewPhotosActivity activity;

    ProductImagePickListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent it = new Intent(activity, MultiBucketChooserActivity.class);
        // 返回数据给下一Activity
        it.putExtra("key_bucket_type", 1);
        it.putExtra("key_activity_type", "activity_start_for_result");
        it.putExtra("MaxPic", 1);
        it.putExtra("title", "商品图片");
        // This is the only difference from ProductImageZoomPickListener, which sends true.
        it.putExtra("PhotoZoom", false);
        // Request code 0 is shared with the other two pickers, so the result alone does not say
        // which one started the chooser.
        activity.startActivityForResult(it, 0);

    }
}
