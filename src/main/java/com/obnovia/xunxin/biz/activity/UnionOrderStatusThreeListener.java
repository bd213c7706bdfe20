/*
 * Clears the tabs, selects the cancel tab and runs a new UnionOrderLoadTask with status 3, whose
 * result replaces the shown list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionOrderStatusThreeListener implements OnClickListener {
	UnionOrderActivity activity;
	
	UnionOrderStatusThreeListener(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.resetTabs();
		activity.cancelTab.setSelected(true);
		new UnionOrderLoadTask(activity).execute(3);
	}

}
