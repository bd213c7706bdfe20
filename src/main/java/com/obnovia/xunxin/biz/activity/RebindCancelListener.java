/*
 * Negative-button handler of the rebind prompt built by WxBindClickListener; it only dismisses the
 * dialog and sends no request.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class RebindCancelListener implements DialogInterface.OnClickListener {
	
	final WxBindClickListener owner;
	
	RebindCancelListener(WxBindClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
