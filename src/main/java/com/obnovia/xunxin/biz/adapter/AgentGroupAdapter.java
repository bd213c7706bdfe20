/*
 * Lists store groups as rows that show the group name, a discount line and a delete control. Each
 * delete view is tagged with its row position and given an AgentGroupDeleteListener. That listener
 * reads this adapter's context, handler and groups list, then stores the chosen group in
 * selectedGroup, which callers read back through getSelectedGroup. setGroups replaces the backing
 * list, and the list view must be refreshed afterwards to show the change.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AgentGroupAdapter extends BaseAdapter {

    List groups = new ArrayList();
    Context context;
    Handler handler;

    /**
     * Written by AgentGroupDeleteListener just before its delete request is sent, and null until a
     * delete is clicked.
     */
    StoreGroup selectedGroup;
    
    public AgentGroupAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    public StoreGroup getSelectedGroup() { return selectedGroup; }
    public void setGroups(List groups) {
        this.groups = groups;
    }
    
    @Override
    public int getCount() {return groups.size();}

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {return 0;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AgentGroupHolder holder = null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context).inflate(R.layout.agentgroup_item, parent, false);
          holder = new AgentGroupHolder(this);
          holder.nameView = (TextView)convertView.findViewById(R.id.group_name);
          holder.descView = (TextView)convertView.findViewById(R.id.group_desc);
          holder.deleteView = (TextView)convertView.findViewById(R.id.group_del);
          convertView.setTag(holder);
        }else {
            holder = (AgentGroupHolder)convertView.getTag();
        }
        // Entries must be StoreGroup instances, or this cast throws ClassCastException.
        StoreGroup group = (StoreGroup)groups.get(position);
        holder.nameView.setText(group.groupName);
        // The discount is appended as stored, so a discount of 8.5 reads 该组消费享8.5折.
        holder.descView.setText("该组消费享"+group.discount+"折");
        // AgentGroupDeleteListener reads this position back to find the group in groups.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new AgentGroupDeleteListener(this));
        return convertView;
    }
    
}
