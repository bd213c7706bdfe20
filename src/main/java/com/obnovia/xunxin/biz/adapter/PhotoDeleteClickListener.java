/*
 * Handles a tap on a photo's delete icon by opening a confirmation dialog. The tapped view and the
 * dialog go to PhotoDeleteConfirmListener, which reads the view's tag as the photo's position. The
 * cancel button gets a listener that does nothing.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	PhotoDeleteClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(final View view) {
        CommonDialog dialog = new CommonDialog(adapter.context, "", 1);
        dialog.setTitle("确定删除图片？");
        dialog.setMessage(""); 
        dialog.setConfirmButton(new PhotoDeleteConfirmListener(this,view,dialog),"确定");
        dialog.setCancelButton(new PhotoDeleteCancelListener(this),"取消");
        dialog.showNext();
	}
	
}
