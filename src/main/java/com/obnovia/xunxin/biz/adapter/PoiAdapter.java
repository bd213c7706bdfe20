/*
 * List adapter for Baidu map search results (PoiInfo) that shows each place's name and address. A
 * check box marks the single selected row, given by selectedIndex.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first result is checked until another index is set.
	 */
	private int selectedIndex = 0;

	private Context context;
	private List items;

	public PoiAdapter(Context context, ArrayList items) {
		super();
		this.context  = context;
		this.items  = items;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * New results reset the selection to the first row. Neither setter calls notifyDataSetChanged,
	 * so the list changes on screen only once that is called.
	 */
	public void setItems(List results) {
		selectedIndex = 0;
		items = results;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiHolder holder = null;
		// The holder is created only on first inflation and read back from the tag on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.map_edit_list_item, null);
			holder = new PoiHolder(this);

		

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.iv_check_state);

			convertView.setTag(holder);
		} else {
			holder = (PoiHolder) convertView.getTag();
		}

		holder.titleView.setText(((PoiInfo) items.get(position)).name);
		holder.contentView.setText(((PoiInfo) items.get(position)).address);

		// Both branches set the check box, because a recycled row keeps the checked state of the
		// row it last showed.
		if (selectedIndex == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}

}
