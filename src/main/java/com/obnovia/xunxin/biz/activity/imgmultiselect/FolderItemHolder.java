/*
 * Groups the image and text views of one folder list row in a single object that has no behavior
 * of its own.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件夹列表项的视图持有者
 */
class FolderItemHolder {
    FrameLayout container;
    ImageView cover;
    ImageView arrow;
    ImageView selectedMark;
    TextView name;
}
