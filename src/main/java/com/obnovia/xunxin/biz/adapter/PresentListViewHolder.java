/*
 * Groups one present row's views: an icon, a name, and total, sent and received count texts.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PresentListViewHolder {

	ImageView iconView;
    TextView nameView;
    TextView allNumView;
    TextView sendNumView;
    TextView receiveNumView;
}
