/*
 * Confirm callback for the delete dialog: it closes the dialog and makes StoreFragment's seller
 * header visible. It then sends the single chosen promotion to the adapter's SalesSyncHelper with
 * the adapter's handler and mode, and stores the row index in deletePosition.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.xunxin.biz.activity.StoreFragment;

class SalesDeleteConfirmListener implements ButtonCallback {

	final GoodsSalesAdapter adapter;
	private final CommonDialog dialog;
	private final SalesBean salesItem;
	private final int position;

	SalesDeleteConfirmListener(GoodsSalesAdapter adapter, CommonDialog dialog,
			final SalesBean salesItem, final int position) {

		this.adapter = adapter;
		this.dialog = dialog;
		this.salesItem = salesItem;
		this.position = position;
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
		// Clearing first ensures only this item is sent, even if an earlier delete left an entry
		// in the shared list.
		this.adapter.deleteList.clear();
		this.adapter.deleteList.add(this.salesItem);
		StoreFragment.getInstance().sellerHeader.setVisibility(View.VISIBLE);
		this.adapter.service.syncIdList(this.adapter.deleteList,
				this.adapter.handler, adapter.mode);
		this.adapter.deletePosition = position;
	}

}
