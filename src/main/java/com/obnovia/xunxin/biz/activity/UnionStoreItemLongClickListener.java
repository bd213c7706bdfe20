/*
 * On a long press, it stores the pressed store's memberName as the activity's merchantId and opens
 * the delete dialog for that store's id.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class UnionStoreItemLongClickListener implements OnItemLongClickListener {
	UnionStoreListActivity activity;
	
	UnionStoreItemLongClickListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// the list has a header row, so positions are shifted by one
		activity.merchantId = activity.storeList.get(position-1).flow.memberName;
		activity.showDeleteStoreDialog(String.valueOf(activity.storeList.get(position-1).flow.storeId));
		// Returning false reports the long press as not consumed.
		return false;
	}

}
