/*
 * Runs a merchant search from the search box. It hides the keyboard and rejects blank input with a
 * toast. Otherwise it shows emptyLayout, stores the trimmed text as merchantId and requests the
 * store info with code 100, replying to itemListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;

class UnionStoreSearchListener implements OnClickListener 
{
	
	UnionStoreListActivity activity;
	
	UnionStoreSearchListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		DeviceInfo.hideKeyboard(activity);
		// Because of trim, input made only of spaces counts as empty.
		if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
			Toast.makeText(activity.context, "商户号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			UnionStoreHttpInterface httpHandler = new UnionStoreHttpInterface(activity.context, activity.itemListener, 100);
			// merchantId stays on the activity, so UnionStoreDeleteConfirmListener later applies
			// to this merchant.
			activity.merchantId = activity.searchEdit.getText().toString().trim();
			httpHandler.loadStoreInfo(activity.merchantId);
		}
	}

}
