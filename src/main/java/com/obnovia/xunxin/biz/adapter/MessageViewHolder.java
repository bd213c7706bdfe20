/*
 * Holds the child views of one chat message row, so a recycled row can be rebound without
 * searching its view tree. It also holds a checked flag and a reference to the owning adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.MyImageView;

/** 操作数据，优化ListView */
public class MessageViewHolder {

	final ChatMessageAdapter owner;
	
	/**
	 * Set to true when the holder is created, before any row is bound.
	 */
	public boolean checked;

	public TextView durationView;
	public ImageView avatarView;
	public TextView senderView;
	public TextView timeView;
	public TextView contentView;
	public ImageView replyIcon;
	public TextView replyTitle;
	public LinearLayout replyLayout;
	public TextView replyText;
	public ImageView statusIcon;
	public TextView statusView;
	public RelativeLayout linkLayout;
	public RelativeLayout cardLayout;
	public RelativeLayout voiceLayout;
	public MyImageView imageView;
	public RelativeLayout imageLayout;
	public RelativeLayout fileLayout;
	public TextView titleView;
	public TextView cardText;
	public TextView sizeView;
	public ProgressBar progressBar;
	
	public MessageViewHolder(ChatMessageAdapter owner) {
		super();
		this.owner = owner;
		checked = true;
	}
}
