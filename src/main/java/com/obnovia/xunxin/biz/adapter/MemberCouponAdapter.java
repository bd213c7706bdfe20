/*
 * Lists member coupons, each row showing the creation time, the owner's contact name, the coupon
 * type, a state badge and the remark. The badge is decided in order: used, then expired, then
 * unused. Used and expired coupons get the black shape and unused ones the red shape.
 */
package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.CouponBean;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class MemberCouponAdapter extends BaseAdapter {
	private List items = null;
	/**
	 * Initialised while items is still null, so it is 0 until getCount recomputes it.
	 */
	public int count = items == null ? 0 : items.size();
	private Context context;

	public MemberCouponAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		count = items == null ? 0 : items.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The NewApi lint check is suppressed because setBackground is only reached behind the SDK 16
	 * checks below.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MemberCouponViewHolder holder = null;
		if (view == null) {
			view =  LayoutInflater.from(context).inflate(R.layout.membercoupons_listitem, null);
			holder = new MemberCouponViewHolder();
			holder.timeText = (TextView) view
					.findViewById(R.id.gettime_tv);
			holder.nameText = (TextView) view
					.findViewById(R.id.membername_tv);
			holder.typeText = (TextView) view.findViewById(R.id.type_tv);
			holder.stateText = (TextView) view.findViewById(R.id.state_tv);
			holder.remarkText = (TextView) view.findViewById(R.id.remart_tv);
			view.setTag(holder);
		} else {
			holder = (MemberCouponViewHolder) view.getTag();
		}

		final CouponBean coupon = (CouponBean)items.get(position);

		String strTime = DateUtil.formatDate(coupon.createTime, "yyyy-MM-dd HH:mm");
		// drop the year from the date when the coupon was created in the current year
		if (strTime.startsWith(DateUtil.format("yyyy"))) {
			// substring(5) removes the four-digit year and its dash, turning the yyyy-MM-dd HH:mm
			// form into MM-dd HH:mm.
			strTime = strTime.substring(5, strTime.length());
		}
		holder.timeText.setText(strTime);
		String ownerName = AppUtils.getContactName(coupon.memberId);
		holder.nameText.setText(ownerName);

		// A positive limitMoney means a spending threshold, shown as 满 followed by the threshold,
		// then 减 and the discount, with the two amounts printed as Java concatenation renders
		// them; without a threshold the coupon's own name is shown.
		if (coupon.limitMoney > 0) {
			holder.typeText.setText("满" + coupon.limitMoney + "减"
					+ coupon.couponsMoney);
		} else {
			holder.typeText.setText(coupon.couponsName);
		}

		// State 1 shows 已使用, and this check comes before the expiry test, so a used coupon is
		// never labelled expired.
		if (coupon.state == 1) {
			// View.setBackground exists from API 16; older releases use setBackgroundDrawable with
			// the same drawable.
			if(android.os.Build.VERSION.SDK_INT >= 16){
				holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.coupons_black_shape));
			}else{
				holder.stateText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupons_black_shape));
			}
			holder.stateText.setText("已使用");
		} else {
			// endTime is compared in seconds. A coupon only counts as expired when limitTime is
			// non-zero, so with endTime 1000, a current time of 2000 and limitTime 0, it still
			// shows 未使用.
			if (coupon.endTime < System.currentTimeMillis() / 1000 && coupon.limitTime != 0) {
				if(android.os.Build.VERSION.SDK_INT >= 16){
					holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.coupons_black_shape));
				}else{
					holder.stateText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupons_black_shape));
				}
				holder.stateText.setText("已过期");
			} else {
				if(android.os.Build.VERSION.SDK_INT >= 16){
					holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.coupons_red_shape));
				}else{
					holder.stateText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupons_red_shape));
				}
				holder.stateText.setText("未使用");
			}
		}

		holder.remarkText.setText(coupon.remark);
		return view;
	}
}
