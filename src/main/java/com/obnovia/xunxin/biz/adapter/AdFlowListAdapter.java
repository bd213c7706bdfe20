/*
 * Shows AdFlow records in a list, one adflow_listitem row each. setItems swaps in the caller's
 * list and notes its size; getView reuses recycled rows through the OrderHeaderViewHolder stored
 * in the view tag, then fills in the click time over two lines, the ad store name, the click
 * source, the commission with two decimals and a settlement state label with a matching
 * background.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdFlowListAdapter extends BaseAdapter {

	/**
	 * setItems stores the caller's list itself, not a copy, so later changes to that list appear
	 * at the next getCount or getView.
	 */
	private List<Object> items = new ArrayList<Object>();
	private Context context;
	/**
	 * Size taken at the last setItems call; getCount reads the live list instead, so the two can
	 * differ if the list changes afterwards.
	 */
	public int itemCount = 0;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	public AdFlowListAdapter(Context context) {
		super();

		this.context = context;
	}

	/**
	 * A null list is ignored and the previous items stay.
	 */
	public void setItems(List<?> items) {
		if (items == null)
			return;

		this.items = (List<Object>) items;
		itemCount = this.items.size();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHeaderViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent; the holder built here goes into the tag so a recycled row
			// skips the findViewById lookups.
			convertView = inflater.inflate(R.layout.adflow_listitem, null);
			holder = new OrderHeaderViewHolder();
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.exchange_time);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.ad_store_name);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.click_src);
			holder.tagText = (TextView) convertView
					.findViewById(R.id.flow_commission);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.flow_state);
			convertView.setTag(holder);
		} else {
			holder = (OrderHeaderViewHolder) convertView.getTag();
		}

		AdFlow flow = (AdFlow) items.get(position);
		holder.subtitleText.setText(DateUtil.formatTime(flow.time,
				"yyyy-MM-dd\nHH:mm:ss"));
		holder.valueText.setText(flow.adStoreName);
		// Source 0, 1 and 2 map to the three fixed labels; any other value shows the unknown
		// label.
		if (flow.source == 0) {
			holder.dateText.setText("横幅");
		} else if (flow.source == 1) {
			holder.dateText.setText("专区");
		} else if (flow.source == 2) {
			holder.dateText.setText("商圈");
		} else {
			holder.dateText.setText("未知");
		}

		// "0.00" always prints two decimals using the default locale's symbols, e.g. 3.5 gives
		// 3.50 and 12 gives 12.00 where the separator is a point.
		holder.tagText.setText(priceFormat.format(flow.commission));
		// State picks both the label and its background: 0 unsettled, 1 settled, 2 invalid, 3
		// withdrawing and 4 withdrawn, with 3 and 4 sharing one background.
		if (flow.state == 0) {
			holder.titleText.setText("未结算");
			holder.titleText.setBackgroundResource(R.drawable.ad_flow_red_bg);
		} else if (flow.state == 1) {
			holder.titleText.setText("已结算");
			holder.titleText.setBackgroundResource(R.drawable.ad_flow_gray_bg);
		} else if (flow.state == 2) {
			holder.titleText.setText("无  效");
			holder.titleText.setBackgroundResource(R.drawable.ad_flow_gray2_bg);
		} else if (flow.state == 3) {
			holder.titleText.setText("提现中");
			holder.titleText.setBackgroundResource(R.drawable.ad_flow_greed_bg);
		} else if (flow.state == 4) {
			holder.titleText.setText("已提现");
			holder.titleText.setBackgroundResource(R.drawable.ad_flow_greed_bg);
		}
		return convertView;
	}
}
