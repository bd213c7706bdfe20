/*
 * Toggles option 0 of an AreaBean row between open and closed: it flips item.flags[0], restyles
 * the row through the OptionToggleViewHolder kept as the clicked view's tag, and adds or removes
 * this option's token in the outer adapter's areaKey string. Afterwards it sends empty message 2
 * to the outer adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AreaBean;

/**
 * ListView的（开启、关闭）选框事件类
 *
 */
class ToggleOptionListener implements View.OnClickListener {
	private final AreaBean item;
	private final int optionId;
	final AdPointAreaAdapter outer;

	ToggleOptionListener(AdPointAreaAdapter outer,AreaBean item, int optionId) {
		this.outer =outer;
		this.item = item;
		this.optionId = optionId;
	}

	@Override
	public void onClick(View v) {
		OptionToggleViewHolder holder = (OptionToggleViewHolder) v.getTag();
		if (item.flags[0]) {
			holder.priceView.setText("关闭");
			holder.priceView.setTextColor(Color.WHITE);
			holder.layoutOption0.setBackgroundColor(Color.rgb(225, 225, 225));
			// Removal replaces every "|" + optionId + "0|" with "|": for optionId 3, "|30|51|"
			// becomes "|51|".
			outer.areaKey = outer.areaKey.replace("|" + optionId + "0|",
					"|");
			item.flags[0] = false;// 取消选中
		} else {
			holder.priceView.setText("开启");
			holder.priceView.setTextColor(Color.WHITE);
			holder.layoutOption0.setBackgroundColor(Color
					.rgb(127, 186, 2));
			// Appending assumes areaKey already ends in "|": with optionId 3, "|51|" becomes
			// "|51|30|".
			outer.areaKey += optionId + "0|";
			item.flags[0] = true;// 选中
		}
		
		//通知handler选项已变化
		outer.handler.sendEmptyMessage(2);
		
	}
}
