/*
 * Runs OrderUntreatedFragment's list commands. Message 1 closes any expanded row, and message 2
 * redraws the list for the current pageIndex. Message 1 leaves pageIndex as it is; the load task
 * resets it.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class UntreatedHandler extends Handler {
	
	/**
	 * The fragment is held weakly, so a queued message does not keep it reachable; after it has
	 * been collected, messages are dropped at the null check.
	 */
	WeakReference<OrderUntreatedFragment> fragmentRef;

	UntreatedHandler(OrderUntreatedFragment fragment){
		this.fragmentRef = new WeakReference<OrderUntreatedFragment>(fragment);
	}
	@Override
    public void handleMessage(Message msg) {
		OrderUntreatedFragment fragment = fragmentRef.get();
		if (fragment == null) return;
        switch (msg.what) {
        case 1:
        	if (fragment.adapter.expandedPosition != -1) {
        		 fragment.adapter.expandedPanel.setVisibility(View.GONE);
	            }
        	fragment.adapter.expandedPosition = -1;
	          break;
        case 2:
        	fragment.showPage( OrderUntreatedFragment.pageIndex,fragment.orderList,2);
        	break;
        default:
        	break;
        }
	}

}
