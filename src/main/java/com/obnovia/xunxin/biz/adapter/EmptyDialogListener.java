package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Button callback that does nothing when pressed.
 */
class EmptyDialogListener implements ButtonCallback {
	final AgentConfirmClickListener listener;

	EmptyDialogListener(AgentConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onButtonClick() {
	}
}
