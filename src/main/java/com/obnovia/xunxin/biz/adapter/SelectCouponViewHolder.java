/*
 * Holds one coupon row's check box and its money and three limit texts (money, time and type),
 * along with the adapter that created the holder.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class SelectCouponViewHolder {
	
	final SelectCouponListAdapter owner;
	public CheckBox checkBox;
	TextView moneyView;
	TextView limitMoneyView;
	TextView limitTimeView;
	TextView limitTypeView;

	public SelectCouponViewHolder(SelectCouponListAdapter owner){
		this.owner = owner;
	}
}
