/*
 * Caches the views of one union store row, stored in the row's tag by UnionStoreAdapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder {
	ImageView logoView;
    TextView nameView;
    TextView addressView;
    TextView distanceView;
    TextView agreeView;
    TextView disagreeView;
    TextView stateView;
}
