/*
 * Confirm-button callback for the clear-sign-records dialog. It builds a DataServiceProxyLite from
 * the sign screen's context and handler with code 1, calls syncByRange(0, 1), then dismisses the
 * dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.service.DataServiceProxyLite;

/**
 * 清空签到记录 确定 回调
 */
class ClearSignConfirmListener implements ButtonCallback {
	
	final ClearSignDialogListener owner;
	
	private final CommonDialog dialog;
	
	ClearSignConfirmListener(ClearSignDialogListener owner, CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onButtonClick() {
		// 清空签到数据
		new DataServiceProxyLite(owner.owner.context, owner.owner.handler, 1)
				.syncByRange(0, 1);
		dialog.dismiss();
	}
}
