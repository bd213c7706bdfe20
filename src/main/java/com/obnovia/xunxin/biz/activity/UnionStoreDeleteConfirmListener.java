/*
 * Confirms an application to a union store. It sends applyUnionStore for the activity's current
 * merchantId, replying to itemListener under code 101, then closes addDialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;

class UnionStoreDeleteConfirmListener implements OnClickListener{
	
	UnionStoreListActivity activity;
	
	UnionStoreDeleteConfirmListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View bindView)
	{
		UnionStoreHttpInterface httpHandler = new UnionStoreHttpInterface(activity.context, activity.itemListener, 101);
		// merchantId is whatever the last search or long press stored on the activity.
		httpHandler.applyUnionStore(activity.merchantId);
		activity.addDialog.dismiss();
	}

}
