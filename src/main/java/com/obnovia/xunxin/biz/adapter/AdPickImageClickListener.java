/*
 * Starts the image picker for one advertisement row. The row position is read from the clicked
 * view's Integer tag and saved in the adapter's static pickPosition, so that a later
 * setPickedImage call writes the chosen path to the same item.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class AdPickImageClickListener implements View.OnClickListener {
    final AdvertiseAdapter adapter;
    AdPickImageClickListener(AdvertiseAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.pickPosition = (Integer) v.getTag();

        // The result returns to the hosting activity under request code 0, which keeps it apart
        // from the label picker's code 1. adapter.context must be an Activity for the cast below.
        Intent intent = new Intent(adapter.context, MultiBucketChooserActivity.class);
        intent.putExtra("key_bucket_type",1);
        intent.putExtra("key_activity_type", "activity_start_for_result");
        intent.putExtra("MaxPic",1);
        intent.putExtra("PhotoZoom", true);
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("title", "广告图片");
        ((Activity)adapter.context).startActivityForResult(intent,0);
    }
}
