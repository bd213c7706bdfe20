/*
 * Caches the name, credits, type and time views of one SignAdapter row, along with the adapter
 * that built it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

public final class SignHolder {

    final SignAdapter adapter;

    public SignHolder(SignAdapter adapter1) {
        adapter = adapter1;
    }

    public TextView nameView;
    public TextView creditsView;
    public TextView typeView;
    public TextView timeView;
    
}
