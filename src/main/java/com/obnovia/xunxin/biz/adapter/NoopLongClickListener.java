/*
 * Long presses return false, so the press is reported as not consumed and other handling may
 * proceed.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

public class NoopLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter owner;
	public NoopLongClickListener(ChatMessageAdapter owner) {
		this.owner = owner;
	}
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
