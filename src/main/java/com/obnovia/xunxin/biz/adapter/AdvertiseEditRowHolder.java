/*
 * Holds one editable advertise row's views (container, title, icon, input box, value and tip
 * texts) along with the AdvertiseAdapter given at construction.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdvertiseEditRowHolder {
    public RelativeLayout container;
    public TextView titleText;
    public ImageView iconView;
    public EditText editText;
    public TextView valueText;
    public TextView tipText;
    final AdvertiseAdapter owner;
    public AdvertiseEditRowHolder(AdvertiseAdapter owner) {
        this.owner = owner;
    }
}
