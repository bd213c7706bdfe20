/*
 * Fills a workspace grid with one icon and name per WorkSpace entry. It passes the list and the
 * value 4 to BaseGridAdapter and keeps its own reference for counting and binding. Cells are
 * reused through a WorkspaceViewHolder stored in the view tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.view.dsgv.BaseGridAdapter;
import com.obnovia.lib.xxbiz.bean.WorkSpace;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 类名: WorkspaceGridAdapter.java
 * <br>功能: 工作台样式
 */
public class WorkspaceGridAdapter extends BaseGridAdapter{

	private List items;
	private LayoutInflater inflater = null;
	private Context context;
	private WorkspaceCallback callback = null;
	public WorkspaceGridAdapter(Context context, List items, WorkspaceCallback callback) {
		super(context,  items,4);
		this.context = context;
		this.items = items;
		this.callback = callback;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkspaceViewHolder holder = null;
		   
        if(convertView == null){
            convertView = inflater.inflate(R.layout.workspace_gridview_item, parent, false);
            holder = new WorkspaceViewHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.workspace_item_img);
            holder.nameView = (TextView)convertView.findViewById(R.id.workspace_item_name);
            holder.badgeView = convertView.findViewById(R.id.tishi_view);
            convertView.setTag(holder);
        }
        else{
            holder = (WorkspaceViewHolder)convertView.getTag();
        }
        
        WorkSpace space = (WorkSpace) items.get(position);
        // kind is used directly as a drawable resource id for the icon background.
        holder.iconView.setBackgroundResource(space.kind);
        holder.nameView.setText(space.name);
        // The badge shows only on the entry named 商家联盟, and only while StorePrefs reports
        // getJmTishi() as 1. The else branch hides it again on recycled cells that showed it
        // before.
        if(StorePrefs.getInstance().getJmTishi() == 1 && space.name.equals("商家联盟")){
        	holder.badgeView.setVisibility(View.VISIBLE);
        }else{
        	holder.badgeView.setVisibility(View.GONE);
        }
        
		return convertView;
	}
}
