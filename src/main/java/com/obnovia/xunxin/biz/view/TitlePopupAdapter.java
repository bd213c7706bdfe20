/*
 * Supplies the rows of a TitlePopupWindow's list. It reads the window's items list and context
 * directly, so getCount and getView follow the list's current contents. Each row is one TextView:
 * it is styled once when first created, reused through convertView, and then given the current
 * item's title and icon.
 */
package com.obnovia.xunxin.biz.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a TitlePopupWindow: each item's title with its icon on the left.
 */
class TitlePopupAdapter extends BaseAdapter {
	final TitlePopupWindow popup;

	TitlePopupAdapter(TitlePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(popup.context);
			// Converts 10dp to pixels, rounding to the nearest pixel. For example, density 2.0
			// gives (int) 20.5 = 20, and density 1.5 gives 15.
			int padding = (int) (10 * popup.context.getResources().getDisplayMetrics().density + 0.5f);
			textView.setPadding(padding, padding, padding * 2, padding);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(16);
			textView.setCompoundDrawablePadding(padding);
		}
		PopupMenuItem item = (PopupMenuItem) popup.items.get(position);
		textView.setText(item.title);
		// Runs on every bind, including for items without an icon, so a reused row never keeps the
		// previous item's icon.
		textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return textView;
	}
}
