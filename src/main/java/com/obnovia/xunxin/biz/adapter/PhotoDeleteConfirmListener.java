/*
 * Confirm action of the delete-photo dialog. It turns the tapped delete icon's tag into a
 * position, reports that position to the adapter's PhotoDeleteCallback and closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PhotoDeleteConfirmListener implements ButtonCallback {
	private final View view;
	private final CommonDialog dialog;
	final PhotoDeleteClickListener parent;
	PhotoDeleteConfirmListener(PhotoDeleteClickListener parent,View view,CommonDialog dialog) {
		this.parent = parent;
		this.view = view;
		this.dialog = dialog;
	}
	@Override
	public void onButtonClick() {
		// PhotoGridAdapter tags the icon with an Integer position, so 2 becomes "2" and parses
		// back to 2; a missing tag becomes "null" and makes parseInt throw NumberFormatException.
		int index = Integer.parseInt(String.valueOf(view.getTag()));
		if (parent.adapter.listener != null) {
			parent.adapter.listener.deletePhoto(index);
		}
		// The dialog is dismissed even when no callback is set.
		dialog.dismiss();
		
	}
}
