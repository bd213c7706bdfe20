package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;

/**
 * Caches a cell's image and delete-icon views for reuse when cells are recycled.
 */
class PhotoViewHolder {
	ImageView image;
	ImageView deleteIcon;
}
