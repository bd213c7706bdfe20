/*
 * Groups the views of one notice row for holding in one object: two layouts, four texts, an icon
 * and a selection checkbox.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NoticeViewHolder {
    RelativeLayout rootLayout;
    RelativeLayout detailLayout;
    TextView contentText;
    TextView subText;
    TextView titleText;
    ImageView icon;
    TextView timeText;
    CheckBox checkBox;
}
