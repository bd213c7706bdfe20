/*
 * Confirm action of the "no default classes" dialog built by GoodsActionHandler. It dismisses the
 * dialog and opens GoodsClassActivity from MainActivity, with opentype set to edit_self.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ConfirmClassEditListener implements ButtonCallback {

	private final CommonDialog dialog;
	  final GoodsActionHandler handler;

	ConfirmClassEditListener(GoodsActionHandler handler,
			CommonDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("opentype", "edit_self");
		intent.setClass(MainActivity.getInstance(),
				GoodsClassActivity.class);
		MainActivity.getInstance().startActivity(intent);
	}

}
