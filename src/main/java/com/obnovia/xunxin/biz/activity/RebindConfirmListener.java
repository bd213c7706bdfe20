/*
 * Positive-button handler of the rebind prompt. After dismissing the dialog, it shows the income
 * screen's loading layout and sends the same SendAuth request, with the same scope and state, that
 * a first bind sends.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 重新绑定
 */
class RebindConfirmListener implements DialogInterface.OnClickListener {

	final WxBindClickListener owner;
	
	RebindConfirmListener(WxBindClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		// 显示当前等待对话框
		owner.owner.loadingLayout.setVisibility(View.VISIBLE);
		
		// send oauth request
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "ysxbiz";
		
		owner.owner.wxApi.sendReq(req);
	}
}
