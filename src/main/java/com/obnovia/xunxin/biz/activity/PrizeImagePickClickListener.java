/*
 * Opens MultiBucketChooserActivity to pick one prize picture with a 1:1 crop and zoom turned on.
 * The result comes back to AddPrizeActivity under request code 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class PrizeImagePickClickListener implements View.OnClickListener {

    final AddPrizeActivity activity;

    PrizeImagePickClickListener(AddPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent cropIntent = new Intent(activity.context, MultiBucketChooserActivity.class);
        cropIntent.putExtra("key_bucket_type", 1);
        cropIntent.putExtra("key_activity_type", "activity_start_for_result");
        // MaxPic 1 limits the selection to a single image.
        cropIntent.putExtra("MaxPic", 1);
        /**
         * 裁剪图片参数
         */
        //裁剪时的宽
        cropIntent.putExtra("aspectX", 1);
        //裁剪时的高
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("title", "奖品图片");
        cropIntent.putExtra("PhotoZoom", true);

        // Request code 0 identifies this pick when the result comes back to the activity.
        activity.startActivityForResult(cropIntent, 0);
    }
}
