/*
 * Turns a tapped grid item into a toggleSelection call on the adapter's activity, ignoring rapid
 * repeat taps.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.View;

import com.obnovia.lib.util.DeviceInfo;

class ItemSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    ItemSelectClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfo.isFastDoubleClick()){
            // 标签格式为 "<序号>_<路径>"
            String tag = (String) v.getTag();
            // Splits at the first underscore only, so paths may contain underscores: tag
            // 5_/sdcard/a_b.jpg gives 5 and /sdcard/a_b.jpg.
            int state = Integer.parseInt(tag.substring(0, tag.indexOf("_")));
            String path = tag.substring(tag.indexOf("_") + 1);
            adapter.activity.toggleSelection(state, path);
        }
    }
}
