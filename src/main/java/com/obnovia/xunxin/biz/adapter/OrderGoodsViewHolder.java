/*
 * Holds one order goods row's views, looked up once in getView and kept as the row's tag for
 * reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderGoodsViewHolder {
    ImageView imageView;
    TextView nameView;
    TextView priceView;
    TextView specView;
    TextView countView;
    ImageView minusView;
    ImageView plusView;
}
