/*
 * Shows Device entries as rows with a selected or unselected icon, a name and an address. The
 * list, context, button and PrinterJobProxy helper are package-visible so the click, long-click
 * and dialog listeners can replace the list and restyle the button, and those listeners rebind
 * through setDeviceList. Each getView call attaches new listeners that carry the row's current
 * position.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.Device;
import com.obnovia.xunxin.biz.printer.PrinterJobProxy;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 */
public class DeviceListAdapter extends BaseAdapter {

	List deviceList = new ArrayList();
	Context context;
    Button button;
    PrinterJobProxy helper;
    
	public DeviceListAdapter(Context context, List deviceList,Button btn) {
		this.context = context;
		this.deviceList = deviceList;
		this.button = btn;
		// The helper is built from the same context and shared by every listener this adapter
		// creates.
		helper = new PrinterJobProxy(context);
	}
	
	public void setDeviceList(List deviceList) {
		this.deviceList = deviceList;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		// Calls size() directly, so the list given to the constructor or to setDeviceList must not
		// be null.
		return deviceList.size();
	}

	public Object getItem(int position) {
		return deviceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DeviceViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context 
            		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.devicelist_item, null);
			holder = new DeviceViewHolder(this);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.device_item);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_deviceSelected);
			holder.nameView = (TextView) view.findViewById(R.id.tv_deviceName);
			holder.addressView = (TextView) view.findViewById(R.id.tv_deviceAddress);
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}
		
		Device device = (Device) deviceList.get(position);
		if(device.isSelected()){
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.deviceselected));	
		}else{
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.devicedisselected));
		}
		holder.nameView.setText(device.getName());
		holder.addressView.setText(device.getAddress());

		// Listeners are replaced on every bind because a recycled row moves to a new position, and
		// the old ones would act on the wrong device.
		holder.itemLayout.setOnLongClickListener(new DeviceLongClickListener(this,position));
		//点击设置是否默认设备
		holder.itemLayout.setOnClickListener(new DeviceClickListener(this,position));
		return view;
	}

}
