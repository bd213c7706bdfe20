/*
 * Clears the tabs, selects the grab tab and runs a new UnionOrderLoadTask with status 0, whose
 * result replaces the shown list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionOrderStatusZeroListener implements OnClickListener {
	UnionOrderActivity activity;
	
	UnionOrderStatusZeroListener(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.resetTabs();
		activity.grabTab.setSelected(true);
		new UnionOrderLoadTask(activity).execute(0);
	}

}
