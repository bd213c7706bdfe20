/*
 * Plain field holder for one row's name, code and count text views, an image and a relative
 * layout.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListItemHolder {
	TextView nameView;
	TextView codeView;
	TextView countView;
	ImageView imageView;
	RelativeLayout layout;
}
