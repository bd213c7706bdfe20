/*
 * Cancel action of the delete-photo dialog; it does nothing, so cancelling leaves the photo in
 * place.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

class PhotoDeleteCancelListener implements ButtonCallback{
	final PhotoDeleteClickListener parent;
	PhotoDeleteCancelListener(PhotoDeleteClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onButtonClick() {
		//Do nothing
	}
}
