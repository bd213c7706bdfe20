/*
 * Opens MultiBucketChooserActivity for a result under request code 0 to pick the store's picture.
 * The request allows at most one image, sets a fixed title, and enables zoom/crop with a 1:1
 * aspect ratio.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class StorePhotoPickClickListener implements View.OnClickListener {

    final StoreEditorInformationActivity activity;

    StorePhotoPickClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MultiBucketChooserActivity.class);
        intent.putExtra("key_bucket_type", 1);
        intent.putExtra("key_activity_type", "activity_start_for_result");
        // MaxPic 1 limits the choice to a single picture.
        intent.putExtra("MaxPic",1);
        intent.putExtra("title", "门店头像");
        intent.putExtra("PhotoZoom", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        activity.startActivityForResult(intent, 0x0);
    }
}
