/*
 * Holds the name, nickname, avatar and web image views of one member row, along with the
 * NewMemberListAdapter that created it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MemberListHolder {

    final NewMemberListAdapter adapter;

    public MemberListHolder(NewMemberListAdapter adapter1) {
        adapter = adapter1;
    }

    public TextView nameView;
    public TextView nickView;
    public ImageView avatarView;
    public ImageView webView;
    
}
