/*
 * Plain field holder for one row's image, title and five label text views; it has no methods.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AreaItemHolder {

	ImageView imageView;
	TextView titleView;
	
	TextView labelView1;
	TextView labelView2;
	TextView labelView3;
	TextView labelView4;
	TextView labelView5;
}
