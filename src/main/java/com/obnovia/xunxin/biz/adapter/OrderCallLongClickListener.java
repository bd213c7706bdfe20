/*
 * Long-press handler that keeps one panel expanded. It hides the panel recorded earlier, records
 * this row's panel and position, shows the panel and bottom bar, and hides the action bar.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class OrderCallLongClickListener implements View.OnLongClickListener
{
	final OrderListAdapter outer;
	private final OrderListHolder holder;
	private final int position;


	OrderCallLongClickListener(OrderListAdapter outer,OrderListHolder holder,int position)
	{
		this.outer = outer;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public boolean onLongClick(View v) {
		// -1 means no panel is recorded; the click listeners set it back to -1 when they collapse
		// a panel.
		if (outer.expandedPosition != -1)
			outer.expandedPanel.setVisibility(View.GONE);
		outer.expandedPanel = holder.expandPanel;
		outer.expandedPosition = position;
		holder.expandPanel.setVisibility(View.VISIBLE);
		holder.bottomBar.setVisibility(View.VISIBLE);
		holder.actionBar.setVisibility(View.GONE);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
