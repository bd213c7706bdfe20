/*
 * Switches one area's option 2 on or off. It flips flags[2] of the item, repaints the option's
 * text and background (grey when off, green when on), updates the adapter's areaKey, and then
 * posts empty message 2 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AreaBean;

class OptionToggle2ClickListener implements View.OnClickListener{
	private final AreaBean item;
	private final int index;
	final AdPointAreaAdapter adapter;
	OptionToggle2ClickListener(AdPointAreaAdapter adapter, AreaBean item, int index){
		this.adapter = adapter;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry the row's OptionToggleViewHolder as its tag.
		OptionToggleViewHolder holder = (OptionToggleViewHolder)v.getTag();
		if(item.flags[2]){
			holder.textOption2.setText("关闭");
			holder.textOption2.setTextColor(Color.WHITE);
			holder.layoutOption2.setBackgroundColor(Color.rgb(225, 225, 225));
			// areaKey is a "|"-separated string of tokens. With index 3 the token is "32", so
			// switching off turns "|32|" into "|", and switching on turns "|" into "|32|".
			adapter.areaKey = adapter.areaKey.replace("|"+index+"2|", "|");
			item.flags[2] = false;
		}else{
			holder.textOption2.setText("开启");
			holder.textOption2.setTextColor(Color.WHITE);
			holder.layoutOption2.setBackgroundColor(Color.rgb(127, 186, 2));
			adapter.areaKey += index+"2|";
			item.flags[2] = true;
		}
		adapter.handler.sendEmptyMessage(2);
	}

}
