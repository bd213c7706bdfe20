/*
 * Closes the activity's addDialog without sending a request; this is the cancel path beside
 * UnionStoreDeleteConfirmListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UnionStoreDialogCancelListener implements OnClickListener{
	
	UnionStoreListActivity activity;
	
	UnionStoreDialogCancelListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		// 取消关闭对话框
		activity.addDialog.dismiss();
		
	}

}
