/*
 * Grid adapter that shows a list of MenuItem entries, each with its icon and title, in the
 * gridview_item layout. setItems must be called before the grid asks for its count, because
 * getCount reads the list directly.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.MenuItem;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public AttachmentAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing convertView, and the item's
		// icon and title are copied into it. Each element must be a MenuItem or the cast fails.
		MenuItem menuItem = (MenuItem) items.get(position);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.gridview_item, parent, false);
		
		ImageView imageView  = (ImageView) convertView.findViewById(R.id.iv_attachment_item);
		TextView textView  = (TextView) convertView.findViewById(R.id.tv_attachment_name);
		imageView.setImageDrawable(menuItem.icon);
		textView.setText(menuItem.title);
		return convertView;
	}
}
