/*
 * Click handler for a promotion row's delete area; it captures the SalesBean and row index at bind
 * time and passes both to GoodsSalesAdapter.confirmDelete, which opens the confirmation dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.SalesBean;

class SalesDeleteClickListener implements View.OnClickListener {

	final GoodsSalesAdapter adapter;
	private final SalesBean salesItem;
	private final int position;

	SalesDeleteClickListener(GoodsSalesAdapter adapter,
			final SalesBean salesItem, final int position) {
		this.adapter = adapter;
		this.salesItem = salesItem;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		this.adapter.confirmDelete(this.salesItem, position);
	}

}
