/*
 * Flattens a tree of GoodsClass categories into a list of TypeItem rows with checkboxes, and
 * tracks which rows are selected. rebuildItems walks sourceItems depth-first through flatten,
 * adding each node before its children, and then maps every index to false in checkedStates.
 * toggleItem and clearSelection keep checkedStates and selectedItems in step and refresh the list.
 * getView reads the flat list and the state map by position.
 */
package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
	List sourceItems;

	Context context;

	public List flatItems = null;

	public List selectedItems = new ArrayList();

	public HashMap checkedStates = new HashMap();

	public GoodsTypeAdapter(Context context, List sourceItems) {
		this.context = context;
		this.sourceItems = sourceItems;
		// flatItems must exist before rebuildItems runs, because rebuildItems clears it first.
		this.flatItems = new ArrayList();
		this.rebuildItems();
	}

	public void rebuildItems() {
		flatItems.clear();
		// Selections are dropped because flat indices can shift when the tree is rebuilt.
		selectedItems.clear();
		flatten(this.sourceItems, "", "");
		checkedStates = new HashMap();
		for (int i = 0; i < flatItems.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	public void toggleItem(int position) {
		// Needs an entry for position; rebuildItems creates one for each index of flatItems, and a
		// missing entry makes the unboxing throw a NullPointerException.
		if (((Boolean) checkedStates.get(position)).equals(true)) {
			checkedStates.put(position, false);
			selectedItems.remove(flatItems.get(position));
		} else {
			checkedStates.put(position, true);
			selectedItems.add((TypeItem) flatItems.get(position));
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins class names with ">" into code and class ids with "|" into text. Root 1 "Food" with
	 * child 2 "Fruit" holding leaf 3 "Apple" yields (text "1", code "Food"), (text "1|2", code
	 * "Food>Fruit") and (text "1|2|3", code "Food>Fruit>Apple").
	 */
	public void flatten(List items, String path, String codePath) {
		for (int i = 0; i < items.size(); i++) {
			if (((GoodsClass) items.get(i)).children == null
					|| ((GoodsClass) items.get(i)).children.size() == 0) {
				TypeItem item = new TypeItem();
				// For a top-level leaf, path and codePath are both "", so text is just the id and
				// code is just the name.
				if (path.equals("")) {
					item.text = codePath + ((GoodsClass) items.get(i)).classId;
					item.code = path + ((GoodsClass) items.get(i)).className;
				} else {
					item.text = codePath
							+ "|"
							+ String.valueOf(((GoodsClass) items.get(i)).classId);
					item.code = path + ">"
							+ ((GoodsClass) items.get(i)).className;
				}
				this.flatItems.add(item);
			} else {
				// The four branches differ only in whether a separator is added, so first-level
				// entries get no leading ">" or "|".
				if (path.equals("")) {
					if (codePath.equals("")) {
						TypeItem item = new TypeItem();
						item.text = String
								.valueOf(((GoodsClass) items.get(i)).classId);
						item.code = ((GoodsClass) items.get(i)).className;
						this.flatItems.add(item);
						flatten(
								((GoodsClass) items.get(i)).children,
								path + ((GoodsClass) items.get(i)).className,
								codePath
										+ String.valueOf(((GoodsClass) items.get(i)).classId));
					} else {
						TypeItem item = new TypeItem();
						item.text = codePath
								+ "|"
								+ String.valueOf(((GoodsClass) items.get(i)).classId);
						item.code = ((GoodsClass) items.get(i)).className;
						this.flatItems.add(item);
						flatten(
								((GoodsClass) items.get(i)).children,
								path + ((GoodsClass) items.get(i)).className,
								codePath
										+ "|"
										+ String.valueOf(((GoodsClass) items
												.get(i)).classId));
					}
				} else {
					if (codePath.equals("")) {
						TypeItem item = new TypeItem();
						item.text = String
								.valueOf(((GoodsClass) items.get(i)).classId);
						item.code = path + ">"
								+ ((GoodsClass) items.get(i)).className;
						this.flatItems.add(item);
						flatten(
								((GoodsClass) items.get(i)).children,
								path + ">" + ((GoodsClass) items.get(i)).className,
								codePath
										+ String.valueOf(((GoodsClass) items.get(i)).classId));
					} else {
						TypeItem item = new TypeItem();
						item.text = codePath
								+ "|"
								+ String.valueOf(((GoodsClass) items.get(i)).classId);
						item.code = path + ">"
								+ ((GoodsClass) items.get(i)).className;
						this.flatItems.add(item);
						flatten(
								((GoodsClass) items.get(i)).children,
								path + ">" + ((GoodsClass) items.get(i)).className,
								codePath
										+ "|"
										+ String.valueOf(((GoodsClass) items
												.get(i)).classId));
					}
				}
			}
		}
	}

	/**
	 * Returns the ">"-joined name path, not the id path.
	 */
	public String getItemName(int position) {
		return ((TypeItem) this.flatItems.get(position)).code;
	}

	/**
	 * clear selection
	 * */
	public void clearSelection() {
		// Entries are reset to false rather than removed, so toggleItem and getView still find a
		// value at each index.
		for (int i = 0; i < flatItems.size(); i++) {
			checkedStates.put(i, false);
		}
		selectedItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return flatItems == null ? 0 : flatItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, and getItemId always returns 0, so callers that need the
		// row must read flatItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsTypeViewHolder holder = null;
		View item = convertView;
		if (item == null) {
			item = LayoutInflater.from(context).inflate(
					R.layout.goods_type_list_item, null);
			holder = new GoodsTypeViewHolder(this);
			holder.titleView = (TextView) item.findViewById(R.id.tv_title);
			holder.checkBox = (CheckBox) item.findViewById(R.id.iv_check_state);
			item.setTag(holder);
		} else {
			holder = (GoodsTypeViewHolder) item.getTag();
		}
		// The checked state is set from the map on every bind because a recycled checkbox keeps
		// its previous state.
		holder.checkBox.setChecked(((Boolean) checkedStates.get(position))
				.equals(true));
		holder.titleView.setText(((TypeItem) flatItems.get(position)).code);
		return item;
	}

}
