/*
 * Cancel action of the cancel-cooperation dialog; its empty onButtonClick sends no request.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

/**
 * 代卖MSG dialog取消合作 点击取消按钮
 */
class CancelDismissCallback implements ButtonCallback {
	final CancelCooperationClickListener parent;
	
	CancelDismissCallback(CancelCooperationClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onButtonClick() {

	}
}
