/*
 * A handler bound to the adapter that reads each message's code and takes no further action.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Handler;
import android.os.Message;

class UnionOrderHandler extends Handler{
	final UnionOrderAdapter adapter;
	UnionOrderHandler(UnionOrderAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		int command = msg.what;
	}
}
