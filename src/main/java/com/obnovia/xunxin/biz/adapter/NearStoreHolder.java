/*
 * Caches the name view of one NearStoreAdapter row for reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class NearStoreHolder {
    TextView nameView;
}
