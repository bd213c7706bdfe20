/*
 * Clears the tabs, selects the delivery tab and runs a new UnionOrderLoadTask with status 1, whose
 * result replaces the shown list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionOrderStatusOneListener implements OnClickListener {
	UnionOrderActivity activity;
	
	UnionOrderStatusOneListener(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.resetTabs();
		activity.deliveryTab.setSelected(true);
		new UnionOrderLoadTask(activity).execute(1);
	}

}
