/*
 * Feeds a list of Coupon objects into an AdapterView, one row per coupon showing its amount,
 * minimum spend, validity period and the send and use counts. setCouponList swaps the list and
 * notifies observers, and getView reads the list by position and fills a fresh row on each call.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsAdapter extends BaseAdapter {
	private List couponList;
	private Context context;
	
	public CouponsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference and calls notifyDataSetChanged, so the attached view
	 * asks getCount again and redraws.
	 */
	public void setCouponList(List couponList) {
		this.couponList = new ArrayList();
		this.couponList = couponList;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list, as before the first setCouponList call, counts as empty, so no rows are
		// drawn.
		return (couponList != null) ? couponList.size() : 0;
	}

	public Object getItem(int position) {
		return couponList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CouponsViewHolder holder;
		// 每次都重新加载布局，不复用convertView
		if (true) {
            LayoutInflater inflater = LayoutInflater.from(context);
			// Passing parent with attachToRoot false gives the row layout params from the parent
			// without adding it there; the AdapterView adds the returned view itself.
			view = inflater.inflate(R.layout.couponsmanage_item, parent, false);
			holder = new CouponsViewHolder();
			holder.moneyView = (TextView)view.findViewById(R.id.coupons_money_tv);
			holder.limitMoneyView = (TextView)view.findViewById(R.id.limitmoney_tv);
			holder.limitTimeView = (TextView)view.findViewById(R.id.limittime_tv);
			holder.sendView = (TextView)view.findViewById(R.id.coupons_send_tv);
			holder.useView = (TextView)view.findViewById(R.id.coupons_use_tv);
			view.setTag(holder);
		} else {
			holder = (CouponsViewHolder) convertView.getTag();
		}

		Coupon coupon = (Coupon) couponList.get(position);
		
		holder.moneyView.setText(String.valueOf(coupon.couponsMoney));
		holder.limitMoneyView.setText("消费满"+coupon.limitMoney+"使用");
		// A limitTime of 0 shows no time limit; any other value is shown as days, so 30 gives
		// "使用期限：30天".
		if(coupon.limitTime == 0){
			holder.limitTimeView.setText("使用期限：无期限");
		}
		else{
			holder.limitTimeView.setText("使用期限："+coupon.limitTime+"天");
		}
		holder.sendView.setText(String.valueOf(coupon.sendNum));
		holder.useView.setText(String.valueOf(coupon.useNum));
		
	    return view;
	}
}
