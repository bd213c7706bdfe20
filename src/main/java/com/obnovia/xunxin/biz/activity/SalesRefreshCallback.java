/*
 * Confirm action that closes its dialog, shows StoreFragment's sellerHeader and sends the whole
 * salesList under code 0x64, whose successful reply makes SalesActionHandler empty the list and
 * hide the header again.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesRefreshCallback implements ButtonCallback {
	private final CommonDialog dialog;

	final GoodsSalesFragment fragment;
	
	SalesRefreshCallback(final GoodsSalesFragment fragment, final CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		StoreFragment.getInstance().sellerHeader.setVisibility(View.VISIBLE);
		fragment.service.syncIdList(fragment.salesList, fragment.handler, 0x64);
	}
}
