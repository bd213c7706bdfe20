/*
 * Holds the views of one area row so that click listeners can reach them through the view tag.
 * Only options 2 to 5 have text views, while layouts exist for options 0 to 5.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OptionToggleViewHolder{
	View rootView;

	ImageView iconView;
    TextView titleView;
    RelativeLayout bottomLayout;
    TextView priceView;
    TextView countView;
    public RelativeLayout layoutOption5;
    public RelativeLayout layoutOption4;
    public RelativeLayout layoutOption3;
    public RelativeLayout layoutOption2;
    public RelativeLayout layoutOption1;
    public RelativeLayout layoutOption0;
    TextView textOption2;
    TextView textOption3;
    TextView textOption4;
    TextView textOption5;

    int position;
}
