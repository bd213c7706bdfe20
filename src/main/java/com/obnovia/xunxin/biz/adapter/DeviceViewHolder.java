/*
 * Caches one device row's views in its tag so recycled rows skip findViewById, and keeps a
 * reference to the owning adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DeviceViewHolder {
	final DeviceListAdapter adapter;
	ImageView iconView;
	TextView nameView;
	TextView addressView;
	RelativeLayout itemLayout;
	
	
	public DeviceViewHolder(DeviceListAdapter deviceListAdapter) {
	      this.adapter=deviceListAdapter;
	}
}
