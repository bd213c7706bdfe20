/*
 * Lists store members with their contact name, balance and registration date. On each bind, a
 * BalanceItemClickListener is attached to the row's action area, and tapping it opens that
 * member's balance detail.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.List;

public class MemberBalanceAdapter extends BaseAdapter {
	private List items = null;
	/**
	 * Starts at 0 because items is still null when this initializer runs; getCount refreshes it on
	 * every call.
	 */
	public int count = items == null ? 0 : items.size();

	/**
	 * Package-private so that BalanceItemClickListener can start activities from it.
	 */
	Context context;

	public MemberBalanceAdapter(Context context) {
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MemberBalanceViewHolder holder = null;
		if (view == null) {
			view =  LayoutInflater.from(context).inflate(R.layout.memberbalance_listitem, null);
			holder = new MemberBalanceViewHolder();
			holder.dateText = (TextView) view
					.findViewById(R.id.registertime);
			holder.nameText = (TextView) view
					.findViewById(R.id.membername);
			holder.balanceText = (TextView) view.findViewById(R.id.balance);
			holder.actionLayout = (LinearLayout) view.findViewById(R.id.caozuo);
			view.setTag(holder);
		} else {
			holder = (MemberBalanceViewHolder) view.getTag();
		}

		final StoreMember member = (StoreMember)items.get(position);
		// The shown name comes from AppUtils.getContactName for the memberId, not from a name
		// field of StoreMember.
		holder.nameText.setText(AppUtils.getContactName(member.memberId));

		// Always two decimal places: a balance of 3 shows as 3.00 and 12.5 as 12.50.
		DecimalFormat df = new DecimalFormat("0.00");
		holder.balanceText.setText(String.valueOf(df.format(member.balance)));
		String strTime = DateUtil.formatDate(member.registerDate, "yyyy-MM-dd");
		holder.dateText.setText(strTime);
		// A new listener is attached on every bind, so a recycled row's action area opens the
		// member now shown rather than the one the row was first built for.
		holder.actionLayout.setOnClickListener(new BalanceItemClickListener(this, member));
		return view;
	}
}
