/*
 * Cancel button of the delete-phrase dialog. It only dismisses the dialog and leaves the phrase
 * list and storage untouched.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.DialogInterface;

/**
 * 取消删除短语类
 *
 */
class PhraseCancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener outer;
	PhraseCancelDeleteListener(DeleteClickListener outer){
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {			
		dialog.dismiss();
	}
}
