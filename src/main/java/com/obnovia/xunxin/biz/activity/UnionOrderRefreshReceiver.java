/*
 * Reloads the union order list when the refreshunionorder or DownUnionOrderData broadcast arrives.
 * Both stop the refresh spinner, select the default tab and run a UnionOrderLoadTask with status
 * -1, as the refresh button does.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnionOrderRefreshReceiver extends BroadcastReceiver {
	
	UnionOrderActivity activity;
	
	UnionOrderRefreshReceiver (UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Any other action is ignored. Because equals is called on it, the action must be
		// non-null.
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder"))
		{
			activity.refreshLayout.setRefreshing(false);
			activity.resetTabs();
			activity.defaultTab.setSelected(true);
			new UnionOrderLoadTask(activity).execute(-1);
		}
		else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownUnionOrderData")){
			activity.refreshLayout.setRefreshing(false);
			activity.resetTabs();
			activity.defaultTab.setSelected(true);
			new UnionOrderLoadTask(activity).execute(-1);
		}
	}

}
