/*
 * Button callback that does nothing on click; it only holds the AgentActionClickListener it was
 * made for.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

class EmptyDialogListener implements ButtonCallback {
	final AgentActionClickListener listener;

	EmptyDialogListener(AgentActionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onButtonClick() {
	}
}
