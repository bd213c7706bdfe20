/*
 * Fills a list view with one row per AdFlow record: its time on two lines, store name, user
 * account, outlay to two decimals and a coloured state badge. setItems swaps the backing list.
 * getView inflates a row only when no recycled view is given, caches its TextViews in a holder
 * stored as the view's tag, and then rebinds them for each position.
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

public class AdFlowDetailAdapter extends BaseAdapter {

	private Context context;

	private List items = new ArrayList();

	public int count = 0;

	private static DecimalFormat priceFormat = new DecimalFormat("0.00");

	public AdFlowDetailAdapter(Context context) {

		this.context = context;
	}

	public void setItems(List items) {
		// A null list is ignored, so the adapter keeps its previous items; count is only updated
		// here, while getCount reads the list size directly.
		if (items != null) {
			this.items = items;
			this.count = this.items.size();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		TextViewHolder holder = null;
		// A recycled view already carries its holder in the tag, so the findViewById lookups run
		// only on first inflation.
		View grid = convertView;
		if (grid == null) {

			grid = LayoutInflater.from(context).inflate(
					R.layout.adflowdetail_listitem, null);

			holder = new TextViewHolder();

			holder.secondView = (TextView) grid
					.findViewById(R.id.exchange_time);
			holder.fourthView = (TextView) grid.findViewById(R.id.member_name);
			holder.thirdView = (TextView) grid.findViewById(R.id.present_name);
			holder.fifthView = (TextView) grid
					.findViewById(R.id.flow_commission);
			holder.firstView = (TextView) grid.findViewById(R.id.flow_state);

			grid.setTag(holder);
		} else {
			holder = (TextViewHolder) grid.getTag();
		}
		AdFlow adFlowItem = ((AdFlow) items.get(position));
		// The newline in the pattern puts the date and the time on separate lines of the same
		// TextView.
		holder.secondView.setText(DateUtil.format(adFlowItem.time, "yyyy-MM-dd\nHH:mm:ss"));

		holder.fourthView.setText(adFlowItem.flowStoreName);
		holder.thirdView.setText(adFlowItem.userAccount);
		holder.fifthView.setText(priceFormat.format(adFlowItem.outlay));

		// State 0 shows red, states 1, 3 and 4 show green, and state 2 shows gray; any other state
		// leaves whatever text and background the recycled row last had.
		if (adFlowItem.state == 0) {
			holder.firstView.setText("未结算");
			holder.firstView.setBackgroundResource(R.drawable.ad_flow_red_bg);
		} else if (adFlowItem.state == 1 || adFlowItem.state == 3
				|| adFlowItem.state == 4) {
			holder.firstView.setText("已结算");
			holder.firstView.setBackgroundResource(R.drawable.ad_flow_greed_bg);
		} else if (adFlowItem.state == 2) {
			holder.firstView.setText("无  效");
			holder.firstView.setBackgroundResource(R.drawable.ad_flow_gray2_bg);
		}
		return grid;
	}

}
