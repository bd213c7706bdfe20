/*
 * Confirm callback of the acknowledge-only dialog built by StoreItemClickListener; pressing it
 * just dismisses the dialog and opens nothing.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class KnownAction implements ButtonCallback {

	private final CommonDialog dialog;
	final StoreItemClickListener outer;
	KnownAction(StoreItemClickListener outer,CommonDialog dialog){
			
		this.outer = outer;
		this.dialog = dialog;
			
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss(); 
	}
}
