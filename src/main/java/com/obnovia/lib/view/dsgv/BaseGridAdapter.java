package com.obnovia.lib.view.dsgv;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for DynamicGridView. It keeps its own copy of the items, which the grid reorders while an
 * item is dragged; the column count becomes the grid's number of columns.
 */
public abstract class BaseGridAdapter extends BaseAdapter {

	private final List items = new ArrayList();

	private final int columnCount;

	protected BaseGridAdapter(Context context, List items, int columnCount) {
		this.columnCount = columnCount;
		if (items != null) {
			this.items.addAll(items);
		}
	}

	/**
	 * Replaces the copy with the entries of the given list.
	 */
	public void updateItems(List items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int getColumnCount() {
		return columnCount;
	}

	/**
	 * Items that can be dragged: the copied entries, not extra cells a subclass adds after them.
	 */
	int getItemCount() {
		return Math.min(items.size(), getCount());
	}

	/**
	 * Moves the item at from to to, shifting the ones between by one.
	 */
	void reorderItems(int from, int to) {
		items.add(to, items.remove(from));
		notifyDataSetChanged();
	}
}
