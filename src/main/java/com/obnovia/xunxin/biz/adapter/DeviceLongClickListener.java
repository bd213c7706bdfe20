/*
 * Long-press handler for a device row that opens a confirm dialog. The confirm callback gets this
 * listener, the row's position and the dialog; the cancel callback gets this listener and the
 * dialog, so each can dismiss it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class DeviceLongClickListener implements View.OnLongClickListener {
	final DeviceListAdapter adapter;
	private final int position;
	
	DeviceLongClickListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		final CommonDialog dialog = new CommonDialog(adapter.context, "DeviceListAdapter", 1);
		dialog.setTitle("确认删除  (删除后将不可恢复)？");
		dialog.setMessage("");
		dialog.setConfirmButton(new DeleteConfirmListener(this,position,dialog), "确定");
		dialog.setCancelButton(new DeleteCancelListener(this,dialog), "取消");
		dialog.showNext();
		// Returns true, reporting the long press as consumed.
		return true;
	}

}
