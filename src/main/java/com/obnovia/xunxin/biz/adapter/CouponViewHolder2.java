package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Row views for one coupon, tied to the adapter that created it.
 */
public class CouponViewHolder2 {
	
	final CouponListAdapter2 owner;
	public CheckBox checkBox;
	TextView moneyView;
	TextView limitMoneyView;
	TextView limitTimeView;
	TextView limitTypeView;

	public CouponViewHolder2(CouponListAdapter2 owner){
		this.owner = owner;
	}
}
