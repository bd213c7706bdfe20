/*
 * A click handler that opens MultiBucketChooserActivity for a result and asks for a single ad
 * picture. It passes PhotoZoom as true and aspect extras of 360 by 193.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class AdImagePickListener implements View.OnClickListener {
    final ViewPhotosActivity activity;

    AdImagePickListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, MultiBucketChooserActivity.class);
        // 返回数据给下一Activity
        it.putExtra("key_bucket_type", 1);
        it.putExtra("key_activity_type", "activity_start_for_result");
        it.putExtra("MaxPic", 1);
        it.putExtra("title", "广告图片");
        it.putExtra("aspectX", 360);
        it.putExtra("aspectY", 193);
        it.putExtra("PhotoZoom", true);
        // Request code 0 is also used by ProductImagePickListener and
        // ProductImageZoomPickListener, so the request code alone does not tell which picker
        // started the chooser.
        activity.startActivityForResult(it, 0);
    }
}
