/*
 * Receives the reply to a business state change sent with request code 0. It holds the adapter
 * through a weak reference so the adapter can still be collected, and returns if it already has
 * been. On success it stores the changed bean via BusinessDao and refreshes the list; on failure
 * it reverts the state and shows a toast. The loading view is hidden either way, and other message
 * codes are ignored.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.BusinessDao;

import java.lang.ref.WeakReference;

class BusinessHandler extends Handler {

	private WeakReference adapterRef;

	BusinessHandler(BusinessAdapter business) {
		adapterRef = new WeakReference(business);
	}

	@Override
	public void handleMessage(Message msg) {
		BusinessAdapter adapter = (BusinessAdapter) adapterRef.get();
		if (adapter == null) return;
		switch (msg.what) {
		case 0:
		    // Expects the HttpResult under the bundle key result.
		    HttpResult result = (HttpResult)msg.getData().getSerializable("result");
		    if (result.isSuccess()) {
		    	BusinessDao.getInstance().updateBusiness(adapter.selected);
		    	adapter.notifyDataSetChanged();
		    	adapter.loadingView.setVisibility(View.GONE);
		    } else {
		    	// BusinessServeClickListener flipped the state before sending; a refused change
		    	// flips it back.
		    	adapter.selected.state = adapter.selected.state == 1 ? 0 : 1;
		    	adapter.loadingView.setVisibility(View.GONE);
		    	Toast.makeText(adapter.context, "操作失败!", Toast.LENGTH_SHORT).show();
		    }
			break;
		}
	}
}
