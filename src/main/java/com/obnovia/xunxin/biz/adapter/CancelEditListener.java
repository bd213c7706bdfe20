/*
 * Negative-button handler for the phrase editor dialog built by ShortMsgAdapter: it only dismisses
 * the dialog and leaves the phrase unchanged.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.DialogInterface;

/**
 * 取消编辑类
 *
 */
class CancelEditListener implements DialogInterface.OnClickListener {
	final ShortMsgAdapter outer;
	CancelEditListener(ShortMsgAdapter outer){
		this.outer = outer;	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
