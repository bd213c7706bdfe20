/*
 * Caches the avatar, name, nickname and status-tag views of one member row, along with the adapter
 * that created it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MemberViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public TextView nickText;
	public TextView invalidTag;
	final MemberListAdapter adapter;

	public MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
}
