/*
 * Runs OrderProcessedFragment's list commands on the thread that created the handler. Message 1
 * closes any expanded row and resets the static page counter to 1; message 2 redraws the list for
 * the current pageIndex in paging mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProcessedHandler extends Handler {
	final OrderProcessedFragment fragment;
	
	ProcessedHandler(OrderProcessedFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	 @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
	        case 1:
	        	// expandedPosition -1 means no row is open; the panel is touched only when a row
	        	// is open, and the position is cleared either way.
	        	if (fragment.adapter.expandedPosition != -1) {
        		 fragment.adapter.expandedPanel.setVisibility(View.GONE);	
	            }
	        	fragment.adapter.expandedPosition = -1;
        		// 有新的消息列表的情况下，分页状态重置
	        	OrderProcessedFragment.pageIndex=1;
	        	break;
	        case 2:
	        	fragment.showPage(OrderProcessedFragment.pageIndex, fragment.orderList, 2);
	        	break;
	        default:
	        	break;
	        }
	    }

}
