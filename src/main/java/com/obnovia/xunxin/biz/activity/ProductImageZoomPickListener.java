/*
 * Opens MultiBucketChooserActivity for a result, asking for a single product picture with
 * PhotoZoom set to true.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class ProductImageZoomPickListener implements View.OnClickListener {
    final ViewPhotosActivity activity;

    ProductImageZoomPickListener(ViewPhotosActivity activity) {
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
        // No aspect extras are sent here, unlike AdImagePickListener, which sends 360 by 193.
        it.putExtra("PhotoZoom", true);
        // Request code 0 matches the other pickers, so all of them return through the same result
        // path.
        activity.startActivityForResult(it, 0);

    }
}
