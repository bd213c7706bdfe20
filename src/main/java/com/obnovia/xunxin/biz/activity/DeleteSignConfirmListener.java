/*
 * Runs when the row in the delete-sign-record dialog is tapped, whatever index `which` holds. It
 * calls syncByRange with the record's signId and 0, using the sign screen's context and handler
 * with code 1, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

import com.obnovia.lib.xxbiz.bean.SignBean;
import com.obnovia.lib.xxbiz.service.DataServiceProxyLite;

/**
 * 删除签到数据确定回调
 */
class DeleteSignConfirmListener implements DialogInterface.OnClickListener {
	
	final SignRecordLongClickListener owner;
	
	private final SignBean signBean;
	
	DeleteSignConfirmListener(SignRecordLongClickListener owner, SignBean signBean) {
		this.owner = owner;
		this.signBean = signBean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DataServiceProxyLite(owner.owner.context, owner.owner.handler, 1).syncByRange(signBean.signId, 0);
		dialog.dismiss();
	}
}
