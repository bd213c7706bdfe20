/*
 * Lists Baidu map points of interest by address, one single_item row per PoiInfo. setItems
 * replaces the list only when given a non-null one, and getView reuses recycled rows through the
 * PoiViewHolder kept in the view tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMapPoiAdapter extends BaseAdapter {
	
	/**
	 * Starts empty and is only ever replaced by a non-null list, so getCount never sees null.
	 */
	private List items = new ArrayList<>();
	private Context context = null;

	
	public SearchMapPoiAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List items) {
		// A null argument keeps the current list instead of clearing it.
		if (items != null)
			this.items = items;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.single_item, parent, false);
			holder = new PoiViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		PoiInfo pi = (PoiInfo) this.items.get(position);
		// Only the point's address is shown.
		holder.titleView.setText(pi.address);
		return convertView;
	}
}
