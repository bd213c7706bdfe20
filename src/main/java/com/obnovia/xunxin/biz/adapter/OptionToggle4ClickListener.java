/*
 * Switches one area's option 4 on or off. It uses flags[4] as the current state, repaints the
 * option, keeps the adapter's areaKey token of row index and digit 4 in step, and posts empty
 * message 2 to the handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AreaBean;

class OptionToggle4ClickListener implements View.OnClickListener{
	private final AreaBean item;
	private final int index;
	final AdPointAreaAdapter adapter;
	OptionToggle4ClickListener(AdPointAreaAdapter adapter, AreaBean item, int index){
		this.adapter = adapter;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		OptionToggleViewHolder holder = (OptionToggleViewHolder)v.getTag();
		if(item.flags[4]){
			holder.textOption4.setText("关闭");
			holder.textOption4.setTextColor(Color.WHITE);
			holder.layoutOption4.setBackgroundColor(Color.rgb(225, 225, 225));
			// With index 0, for example, the token is "04". Switching off removes it from "|04|",
			// leaving "|", and switching on appends "04|" to whatever areaKey already holds.
			adapter.areaKey = adapter.areaKey.replace("|"+index+"4|", "|");
			item.flags[4] = false;
		}else{
			holder.textOption4.setText("开启");
			holder.textOption4.setTextColor(Color.WHITE);
			holder.layoutOption4.setBackgroundColor(Color.rgb(127, 186, 2));
			adapter.areaKey += index+"4|";
			item.flags[4] = true;
		}
		adapter.handler.sendEmptyMessage(2);
	}

}
