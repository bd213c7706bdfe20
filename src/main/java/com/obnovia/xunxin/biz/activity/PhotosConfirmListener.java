package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhotosConfirmListener implements View.OnClickListener {
    final ViewPhotosActivity activity;

    PhotosConfirmListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A result is set only when the first photo's title matches one of three edit titles,
        // ignoring case. This needs at least one photo with a non-null title.
        if (activity.photos.get(0).getTitle().equalsIgnoreCase("编辑图文详情") || activity.photos.get(0).getTitle().equalsIgnoreCase("编辑图片") || activity.photos.get(0).getTitle().equalsIgnoreCase("编辑广告图片")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The whole list goes back under "result".
            bundle.putSerializable("result", activity.photos);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Otherwise the activity closes with no result set.
        activity.finish();
    }
}
