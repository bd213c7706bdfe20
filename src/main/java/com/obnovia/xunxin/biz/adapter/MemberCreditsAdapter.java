/*
 * Shows store members as rows with a contact name, total score and registration date. Callers pass
 * the list through setItems and then refresh the list view. getCount tolerates a null list and
 * reports 0, but getItem and getView need a list to be set.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class MemberCreditsAdapter extends BaseAdapter {

    private List items = null;
    private Context context;
    /**
     * This is evaluated at construction while items is still null, so it starts at 0. It is
     * brought up to date only when getCount runs.
     */
    public int count=items==null?0:items.size();
    
    public MemberCreditsAdapter(Context context) {
        this.context = context;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        // Refreshed on every call, so count matches the latest list set through setItems.
        count=items==null?0:items.size();
        return count;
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
        MemberCreditsHolder holder=null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context)
                  .inflate(R.layout.membercredits_listitem, null);
          holder=new MemberCreditsHolder();
          holder.nameView=(TextView) convertView.findViewById(R.id.credits_name);
          holder.numView = (TextView)convertView.findViewById(R.id.credits_num);
          holder.timeView = (TextView)convertView.findViewById(R.id.credits_time);
          convertView.setTag(holder);
        }else {
            holder = (MemberCreditsHolder)convertView.getTag(); 
        }
        StoreMember record = (StoreMember)items.get(position);
        // The name is resolved through AppUtils from memberId on every bind, not read from the
        // record.
        String name = AppUtils.getContactName(record.memberId);
        holder.nameView.setText(name);
        // Appending an empty string turns the score into text; a bare int passed to setText would
        // be taken as a string resource id.
        holder.numView.setText(record.sumScore+"");
        String time = com.obnovia.lib.util.DateUtil.format(record.registerDate, "yyyy-MM-dd");
        holder.timeView.setText(time);
        return convertView;
    }
}
