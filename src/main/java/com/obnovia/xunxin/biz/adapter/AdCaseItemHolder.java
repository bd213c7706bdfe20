/*
 * Groups the views of one list row: a root view, four text views and an icon view.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AdCaseItemHolder {
    View rootView;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView countView;
    ImageView iconView;

}
