/*
 * Closes the activity's deleteDialog without sending a request; this is the cancel path beside
 * UnionStoreBindConfirmListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionStoreDialogDismissListener implements OnClickListener {
	
	UnionStoreListActivity activity;
	
	UnionStoreDialogDismissListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//取消对话框
		activity.deleteDialog.dismiss();
		
	}
}
