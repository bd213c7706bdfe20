/*
 * Caches the views of one goods row: the top header shown on the first row, the name, price and
 * image, and the three action buttons.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsDownshelfHolder {
    public View downShelfTop;
    public TextView nameView;
    public TextView priceView;
    public ImageView imageView;
    public RelativeLayout upShelfButton;
    public RelativeLayout deleteButton;
    public RelativeLayout editButton;
}
