/*
 * Plain holder for one row's views: three layout sections, an image and five text views.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
	RelativeLayout layoutA;
	RelativeLayout layoutB;
	RelativeLayout layoutC;

	ImageView imageView;
	TextView labelView;
	TextView valueView;
	TextView titleView;
	TextView subtitleView;
	TextView extraView;

}
