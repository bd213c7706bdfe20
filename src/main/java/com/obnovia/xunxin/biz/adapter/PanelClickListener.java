/*
 * Opens the shadow panel of one row when its cancel label is tapped, first hiding any panel opened
 * before so only one shows.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrderViewHolder holder;
	private final int position;
	PanelClickListener(UnionOrderAdapter adapter,UnionOrderViewHolder holder,int position ){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.pageTurningLayout = holder.rootView;
		// 收起原先展开项
		if(adapter.expandedPosition != -1){
			// expandedView is only read while expandedPosition marks an open row.
			adapter.expandedView.setVisibility(View.GONE);
		}
		
		// Storing the position lets getView redraw this panel visible after rows are recycled.
		adapter.expandedPosition=position;
		//在新的地方绘制出来
		adapter.expandedView = holder.shadowLayout;
		holder.shadowLayout.setVisibility(View.VISIBLE);
	}
}
