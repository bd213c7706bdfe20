/*
 * Plain holder for one member row's name, nick and check text views and two image views, tied at
 * construction to the SelectMemberAdapter passed in.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NewMemberViewHolder {
	

    public TextView nameView;
    public TextView nickView;
    public ImageView webView;
    public ImageView avatarView;
    public TextView checkView;
    final SelectMemberAdapter owner;

    public NewMemberViewHolder(SelectMemberAdapter adapter) {
        owner = adapter;
    }
}
