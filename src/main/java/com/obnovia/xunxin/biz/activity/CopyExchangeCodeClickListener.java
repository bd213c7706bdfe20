/*
 * Copies an exchange code to the system clipboard when the tapped view is clicked, then tells the
 * user with a long toast that the code can now be pasted.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyExchangeCodeClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	CopyExchangeCodeClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The clicked view's tag must hold the code as a String; the cast fails for any other tag
		// type.
		String content = (String) v.getTag();
		ClipboardManager clipboardManager = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is plain text with the fixed label "data", replacing whatever was on the
		// clipboard.
		ClipData clipData = android.content.ClipData.newPlainText("data", content);
		clipboardManager.setPrimaryClip(clipData);
		Toast.makeText(activity.context, "兑换码已经复制到剪切版，可以粘贴发放奖品！", Toast.LENGTH_LONG).show();
	}

}
