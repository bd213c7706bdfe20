/*
 * Closes this row's shadow panel without a request, and clears the expanded index so later redraws
 * keep the panel hidden.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrderViewHolder holder;
	HidePanelClickListener(UnionOrderAdapter adapter, UnionOrderViewHolder holder ){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		adapter.expandedPosition=-1;
		holder.shadowLayout.setVisibility(View.GONE);
	}
}
