/*
 * Toggles the second flag of one area item on tap. It updates the label text and background, edits
 * the owner's areaKey, then sends message 2 to the owner's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AreaBean;

class SpecToggleListener implements View.OnClickListener {
	final AdPointAreaAdapter owner;
	private final AreaBean item;
	private final int position;
	SpecToggleListener(AdPointAreaAdapter owner,AreaBean item, int position){
		this.owner = owner;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The tapped view must carry an OptionToggleViewHolder as its tag.
		OptionToggleViewHolder holder = (OptionToggleViewHolder)v.getTag();
		if(item.flags[1]){
			holder.countView.setText("关闭");  
			holder.countView.setTextColor(Color.WHITE);
			holder.layoutOption1.setBackgroundColor(Color.rgb(0xE1, 0xE1, 0xE1));
			// areaKey holds bar-separated tokens of position plus "1". For position 3, turning on
			// appends "31|", and turning off replaces "|31|" with a single bar.
			owner.areaKey = owner.areaKey.replace("|"+position+"1|", "|");
			item.flags[1] =false;
		}else{
			holder.countView.setText("开启");
			holder.countView.setTextColor(Color.WHITE);
			holder.layoutOption1.setBackgroundColor(Color.rgb(0x7f, 0xba, 0x02));
			owner.areaKey+=position+"1|";
			item.flags[1] =true;
		}
		owner.handler.sendEmptyMessage(2);
	}
}
