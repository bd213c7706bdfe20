/*
 * Cancel callback for the settings dialog; pressing it runs no code of its own.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

class NoOpAction implements ButtonCallback {
	final StoreItemClickListener outer;
	NoOpAction(StoreItemClickListener outer){
		this.outer = outer;
	}

	@Override
	public void onButtonClick() {
	
	}
}
