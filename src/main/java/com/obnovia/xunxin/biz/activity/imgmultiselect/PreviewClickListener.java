/*
 * On a click not flagged as a fast repeat, plays the first selected file when activity.mediaType
 * is 4, the value the video loader also uses as its id. For any other mediaType it calls
 * previewSelected.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.util.DeviceInfo;

/**
 * 预览事件
 */
class PreviewClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    PreviewClickListener(MultiImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfo.isFastDoubleClick()){
            if(activity.mediaType == 4){
                // Only the first selected path is played, and only when the list exists and that
                // entry is non-empty.
                if(activity.selectedPaths != null && !TextUtils.isEmpty(activity.selectedPaths.get(0))){
                    DeviceInfo.playVideo(activity, activity.selectedPaths.get(0));
                }
            }else {
                activity.previewSelected();
            }
        }
    }
}
