/*
 * Confirm callback for the device delete dialog, which reaches the adapter's list, helper, button
 * and context through the long-click listener. It passes the chosen device's id to the helper,
 * reloads the list from helper.getJobs() and rebinds it, and dismisses the dialog last.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.os.Build;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Device;
import com.obnovia.xunxin.biz.ysx.R;

class DeleteConfirmListener implements ButtonCallback {

	final  DeviceLongClickListener listener;
	private final  int position;
	private final  CommonDialog dialog;
	
	
	DeleteConfirmListener(DeviceLongClickListener listener,int position,CommonDialog dialog){
		
		this.listener = listener;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick() {
		//删除长按的设备
		Device device = (Device) listener.adapter.deviceList.get(position);
		listener.adapter.helper.getJobStatus(device.getId());
		
		listener.adapter.deviceList = listener.adapter.helper.getJobs();
		listener.adapter.setDeviceList(listener.adapter.deviceList);
		// When no devices remain, the adapter's button is disabled and turned grey. setBackground
		// exists only from API 16, so older versions use setBackgroundDrawable.
		if(listener.adapter.deviceList == null || listener.adapter.deviceList.size()==0){
			listener.adapter.button.setEnabled(false);
			if(Build.VERSION.SDK_INT >= 16){
				listener.adapter.button.setBackground(listener.adapter.context.getResources().getDrawable(R.drawable.disable));
			}else{
				listener.adapter.button.setBackgroundDrawable(listener.adapter.context.getResources().getDrawable(R.drawable.disable));	
			}
			
			listener.adapter.button.setTextColor(Color.parseColor("#9c9c9c"));
			
		}
		dialog.dismiss();
	}

}
