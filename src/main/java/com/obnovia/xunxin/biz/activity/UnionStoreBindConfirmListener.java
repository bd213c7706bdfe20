/*
 * Confirms removal of a union store. It sends deleteUnionStore for the store id given at
 * construction, with the reply going to the activity's itemListener under code 104, then closes
 * deleteDialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;

class UnionStoreBindConfirmListener implements OnClickListener{
	
	UnionStoreListActivity activity;
	private final String storeId;
	
	UnionStoreBindConfirmListener(UnionStoreListActivity activity, String storeId)
	{
		this.activity = activity;
		this.storeId = storeId;
	}

	@Override
	public void onClick(View bindView)
	{
		UnionStoreHttpInterface httpHandler = new UnionStoreHttpInterface(activity.context, activity.itemListener, 104);
		httpHandler.deleteUnionStore(storeId);
		activity.deleteDialog.dismiss();
		
	}

}
