/*
 * Groups the image and text views of one media grid cell in a single object that has no behavior
 * of its own.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片列表项的视图持有者
 */
class ImageItemHolder {
    ImageView thumbnail;
    ImageView checkMark;
    ImageView playIcon;
    ImageView background;
    TextView sizeText;
    TextView label;
}
