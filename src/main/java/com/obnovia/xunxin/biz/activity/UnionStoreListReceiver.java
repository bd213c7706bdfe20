/*
 * Routes two broadcasts to UnionStoreListActivity: refreshadflow calls loadData and refreshadpoint
 * calls refreshAdView. Other actions are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnionStoreListReceiver extends BroadcastReceiver
{
	UnionStoreListActivity activity;
	
	UnionStoreListReceiver(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow"))
		{
			activity.loadData();
		}
		else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshadpoint")) {
			activity.refreshAdView();
		}
			
	}
	

}
