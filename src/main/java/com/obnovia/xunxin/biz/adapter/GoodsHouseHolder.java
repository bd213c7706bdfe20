/*
 * Caches the views of one goods row in GoodsHouseAdapter, including the check box and the item
 * layout that receives clicks, and keeps a reference to its adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsHouseHolder {
    public RelativeLayout itemLayout;
    public TextView priceLabel;
    public TextView checkBox;
    public ImageView imageView;
    public TextView nameView;
    public TextView priceView;
    public TextView numberView;
    final GoodsHouseAdapter adapter;

    GoodsHouseHolder(GoodsHouseAdapter adapter) {
        this.adapter = adapter;
    }
}
