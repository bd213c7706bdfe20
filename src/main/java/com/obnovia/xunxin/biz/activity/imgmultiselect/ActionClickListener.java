/*
 * Forwards a click to the activity's onActionClick, but skips it when DeviceInfo.isFastDoubleClick
 * reports a rapid repeat tap.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.View;

import com.obnovia.lib.util.DeviceInfo;

class ActionClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    ActionClickListener(MultiImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfo.isFastDoubleClick()){
            activity.onActionClick();
        }
    }
}
