/*
 * Confirm action of a delete dialog: it closes the dialog, shows StoreFragment's sellerHeader and
 * sends the ids in selectedList under code 0x65, whose reply SalesActionHandler uses to remove
 * those sales and hide the header again.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesDeleteCallback implements ButtonCallback {
	private final CommonDialog dialog;

	final GoodsSalesFragment fragment;
	
	SalesDeleteCallback(final GoodsSalesFragment fragment, final CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		StoreFragment.getInstance().sellerHeader.setVisibility(View.VISIBLE);
		fragment.service.syncIdList(fragment.selectedList, fragment.handler, 0x65);
	}
}
