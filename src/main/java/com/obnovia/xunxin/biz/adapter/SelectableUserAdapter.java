/*
 * Shows StoreTypeBean items as rows with a name and a select marker, and tracks a multi-selection
 * as a list of store type ids in string form. toggleSelection flips one row's id and redraws.
 * toggleSelectAll clears the ids, flips the allSelected flag, and when turning it on refills the
 * list with every item's id before redrawing. selectId and deselectId change the same list without
 * redrawing, so their effect shows only on the next redraw. A row's name gets a suffix when its id
 * matches a nonzero child type id kept in StorePrefs.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreTypeBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选类型列表的adapter
 *
 */
public class SelectableUserAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 until setItems stores the caller's list reference;
	 * setItems does not redraw.
	 */
	private List items = new ArrayList<>();
	/**
	 * Ids are the decimal string of storeTypeId, e.g. id 12 is kept as "12", so selectId and
	 * deselectId need that same string form.
	 */
	private List selectedIds = new ArrayList<>();
	/**
	 * Changed only by toggleSelectAll, so it can stay true after single ids are toggled or
	 * deselected.
	 */
	private boolean allSelected = false;
	private Context context;

	public SelectableUserAdapter(Context context, Handler handler) {
		this.context = context;
	}
	

	/**
	 * 选中的id集合
	 */
	public List getSelectedIds() {
		// Returns the live list, so changes made through it affect which rows getView marks.
		return selectedIds;
	}
	

	/**
	 * 切换选中状态
	 */
	public void toggleSelection(int position) {
		// position indexes items, so it must be below getCount or get throws.
		StoreTypeBean bean = (StoreTypeBean)this.items.get(position);
		
		if(selectedIds.contains(bean.storeTypeId+"")) {
			selectedIds.remove(bean.storeTypeId+"");
		}
		else {
			selectedIds.add(bean.storeTypeId+"");
		}
		
		notifyDataSetChanged();
	}
	
	
	public void selectId(String id) {
		if (!selectedIds.contains(id)) {
			selectedIds.add(id);
		}
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	public void deselectId(String id) {
		if (selectedIds.contains(id)) {
			selectedIds.remove(id);
		}
	}
	
	public boolean isAllSelected() {
		return allSelected;
	}
	
	public void toggleSelectAll() {
		// Cleared in both branches, so select-all also drops ids no longer present in items, and
		// deselect-all leaves nothing selected.
		selectedIds.clear();
		if (allSelected) {
			allSelected = false;
		} else {
			allSelected = true;
			
			for (int i = 0; i < this.items.size(); i++) {
				StoreTypeBean bean = (StoreTypeBean)this.items.get(i);
				
				selectedIds.add(bean.storeTypeId+"");
			}
			
		}
		notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableViewHolder holder;
		StoreTypeBean bean = (StoreTypeBean)this.items.get(position);			
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.com_type_listitem, parent, false);
			holder = new SelectableViewHolder(this);
			holder.checkView = (TextView) convertView
					.findViewById(R.id.checkbox);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.new_name);
			convertView.setTag(holder);
		} else {
			holder = (SelectableViewHolder) convertView.getTag();
		}
		
		// A child type id of 0 means none is set, so no row is marked even if an item's
		// storeTypeId is 0.
		if ((StorePrefs.getInstance().getStoreChildtypeId()!=0)&&(StorePrefs.getInstance().getStoreChildtypeId()==bean.storeTypeId))
			holder.nameView.setText(bean.storeTypeName+"＊同行");
		else 
			holder.nameView.setText(bean.storeTypeName);		
		
	
		
		// Both branches set the background, so a recycled row never keeps the previous row's
		// marker.
		if (selectedIds.contains(bean.storeTypeId+""))
		{
			holder.checkView.setBackgroundResource(R.drawable.pay_select_big);
		}
		else
		{
			holder.checkView.setBackgroundResource(R.drawable.pay_noselect_big);
		}
		
		return convertView;
	}
}
