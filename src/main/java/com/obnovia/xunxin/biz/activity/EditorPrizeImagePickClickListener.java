/*
 * Opens MultiBucketChooserActivity from EditorPrizeActivity to pick the prize image, with the
 * choice coming back through the activity's onActivityResult.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class EditorPrizeImagePickClickListener implements android.view.View.OnClickListener {

    EditorPrizeImagePickClickListener(EditorPrizeActivity editorprizeactivity)
    {
        activity = editorprizeactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.context, MultiBucketChooserActivity.class);
        intent.putExtra("key_bucket_type", 1);
        intent.putExtra("key_activity_type", "activity_start_for_result");
        intent.putExtra("MaxPic", 1);
        intent.putExtra("title", "\u5956\u54C1\u56FE\u7247");
        // Request code 0 is the value EditorPrizeActivity's onActivityResult receives for this
        // pick, so it must match what that method checks.
        activity.startActivityForResult(intent, 0);
    }

    final EditorPrizeActivity activity;
}
