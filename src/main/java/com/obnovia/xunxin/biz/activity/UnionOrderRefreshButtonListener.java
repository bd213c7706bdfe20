/*
 * Refresh button handler. It clears the tab selection, selects the default tab and reloads orders
 * with status -1 through a new UnionOrderLoadTask.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionOrderRefreshButtonListener implements OnClickListener {
	UnionOrderActivity activity;
	
	UnionOrderRefreshButtonListener(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.resetTabs();
		activity.defaultTab.setSelected(true);
		new UnionOrderLoadTask(activity).execute(-1);
	}

}
