/*
 * Caches the avatar, name and nickname views of one NewMemberAdapter row, along with the adapter
 * that created it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NewMemberHolder {

    final NewMemberAdapter adapter;

    public NewMemberHolder(NewMemberAdapter adapter1) {
        adapter = adapter1;
    }

    public TextView nameView;
    public TextView nickView;
    public ImageView avatarView;
    
}
