/*
 * Plain holder for one row's name and check text views, bound at construction to the
 * SelectableUserAdapter that creates it in getView.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

public final class SelectableViewHolder {

    public TextView nameView;
    public TextView checkView;
    final SelectableUserAdapter owner;

    public SelectableViewHolder(SelectableUserAdapter adapter) {
        owner = adapter;
    }
}
