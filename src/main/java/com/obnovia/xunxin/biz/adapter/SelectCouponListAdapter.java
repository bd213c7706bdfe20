/*
 * Binds a list of Coupon objects to checkbox rows for picking one coupon. Code outside this class
 * sets checkedPosition to choose the checked row. getView sets every row's checkbox from
 * checkedPosition on each bind, so changing it and calling notifyDataSetChanged moves the tick.
 * Each row shows the coupon amount, its minimum spend and its time limit, and turns excluded
 * category ids into names through ClassDao.
 */
package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class SelectCouponListAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * -1 means no coupon is checked; only the row at this position shows a tick.
	 */
	public int checkedPosition=-1;//记录当前确认选取了哪个
	
	public List coupons= null;
	
	public SelectCouponListAdapter(Context context,List coupons) {
		this.context=context;
		this.coupons=coupons;
	}
	
	@Override
	public int getCount() {
		// A null coupon list gives zero rows, so getView is not reached before a list is supplied.
		return coupons==null ? 0:coupons.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the Coupon. A caller that needs the coupon reads the
		// coupons field at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SelectCouponViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_coupons_list_item, null);
			holder=new SelectCouponViewHolder(this);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.item_cb_notice);
			holder.moneyView=(TextView) convertView.findViewById(R.id.coupons_money_tv);
			holder.limitMoneyView=(TextView) convertView.findViewById(R.id.limitmoney_tv);
			holder.limitTimeView=(TextView) convertView.findViewById(R.id.limittime_tv);
			holder.limitTypeView=(TextView) convertView.findViewById(R.id.limittype_tv);
			
			convertView.setTag(holder);
		} else{
			
			holder = (SelectCouponViewHolder) convertView.getTag();
		}
		
		Coupon coupon=(Coupon) coupons.get(position);
		
		// Both branches are needed. A recycled row's checkbox still holds its last state, so it
		// must be set to false explicitly when this row is not the chosen one.
		if(position==checkedPosition){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		// couponsMoney is shown through String.valueOf, with no fixed decimal format.
		holder.moneyView.setText(String.valueOf(coupon.couponsMoney));
		holder.limitMoneyView.setText("消费满"+coupon.limitMoney+"使用");
		// A limitTime of 0 means the coupon never expires; otherwise it is a count of days.
		if (coupon.limitTime==0) {
			holder.limitTimeView.setText("使用期限：无期限");
		}else{
			holder.limitTimeView.setText("使用期限："+coupon.limitTime+"天");
		}
		// The loop reads list.size() directly, so getLimitClassIds must not return null. Each
		// element is cast to String before the name lookup.
		List list=coupon.getLimitClassIds();
		// Names are joined with "、" and no trailing separator. Ids [a, b] give "nameA、nameB"; an
		// empty list gives "", which shows the all-categories text.
		String classNames="";
		for (int i = 0; i < list.size(); i++) {
			if(i<list.size()-1){
				classNames=classNames+ClassDao.getInstance().getNameById((String)list.get(i))+"、";
			}else{
				classNames=classNames+ClassDao.getInstance().getNameById((String)list.get(i));
			}
			
		}
		if (!TextUtils.isEmpty(classNames)) {
			holder.limitTypeView.setText("不可用分类："+classNames);
		}else{
			holder.limitTypeView.setText("不可用分类：所有分类都可用");
		}
		
		return convertView;
	}
	

	

}
