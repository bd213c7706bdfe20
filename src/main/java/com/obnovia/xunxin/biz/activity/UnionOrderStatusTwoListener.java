/*
 * Clears the tabs, selects the success tab and runs a new UnionOrderLoadTask with status 2, whose
 * result replaces the shown list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionOrderStatusTwoListener implements OnClickListener {
	UnionOrderActivity activity;
	
	UnionOrderStatusTwoListener(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.resetTabs();
		activity.successTab.setSelected(true);
		new UnionOrderLoadTask(activity).execute(2);
	}

}
