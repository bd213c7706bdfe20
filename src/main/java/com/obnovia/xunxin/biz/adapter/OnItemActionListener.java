package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.srv.im.MessageBean;

public interface OnItemActionListener {
	/**
	 * type selects the action; MessageClickListener sends 1 with a MessageBean.
	 */
	public void onItemAction(int type, Object obj);

	/**
	 * The error icon of a text message that failed to send was tapped.
	 */
	public void onResendMessage(View view, MessageBean message);
}
