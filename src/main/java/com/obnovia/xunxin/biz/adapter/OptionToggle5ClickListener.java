/*
 * Switches one area's option 5 on or off. It toggles flags[5], shows the matching grey or green
 * state, updates the adapter's areaKey with the row index followed by 5, and posts empty message 2
 * to the handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AreaBean;

class OptionToggle5ClickListener implements View.OnClickListener{
	private final AreaBean item;
	private final int index;
	final AdPointAreaAdapter adapter;
	OptionToggle5ClickListener(AdPointAreaAdapter adapter, AreaBean item, int index){
		this.adapter = adapter;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		OptionToggleViewHolder holder = (OptionToggleViewHolder)v.getTag();
		if(item.flags[5]){
			holder.textOption5.setText("关闭");
			holder.textOption5.setTextColor(Color.WHITE);
			holder.layoutOption5.setBackgroundColor(Color.rgb(225, 225, 225));
			// Switching off matches the token only with a "|" on each side. For example, with
			// index 2, "|25|" becomes "|", while switching on appends "25|".
			adapter.areaKey = adapter.areaKey.replace("|"+index+"5|", "|");
			item.flags[5] = false;
		}else{
			holder.textOption5.setText("开启");
			holder.textOption5.setTextColor(Color.WHITE);
			holder.layoutOption5.setBackgroundColor(Color.rgb(127, 186, 2));
			adapter.areaKey += index+"5|";
			item.flags[5] = true;
		}
		adapter.handler.sendEmptyMessage(2);
	}

}
