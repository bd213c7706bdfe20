/*
 * Lists sign-in records showing the member's display name, the score earned, the sign type and the
 * time. setItems caches the row count in count instead of reading it from the list each time.
 * Later changes to the passed list are therefore not reflected until setItems is called again.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.SignBean;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
    
    private List items = new ArrayList();
    private Context context;
    /**
     * Stays 0 until setItems is called, so an adapter with no items set shows no rows.
     */
    public int count;
    
    public SignAdapter(Context context) {
        this.context = context;
    }
    
    public void setItems(List items) {
        this.items = items;
        // A null list throws NullPointerException here, because size is called on it immediately.
        count=this.items.size();
    }
    
    @Override
    public int getCount() {return count;}

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignHolder holder=null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context).inflate(R.layout.sign_listitem, parent, false);
          holder = new SignHolder(this);
          holder.nameView = (TextView)convertView.findViewById(R.id.sname);
          holder.creditsView = (TextView)convertView.findViewById(R.id.scredits);
          holder.typeView = (TextView)convertView.findViewById(R.id.stype);
          holder.timeView = (TextView)convertView.findViewById(R.id.stime);
          convertView.setTag(holder);
        }else {
            holder = (SignHolder)convertView.getTag();
        }
        
        SignBean sign = (SignBean)items.get(position);
        String name = AppUtils.getContactName(sign.memberId);
        // Prefers the contact name from AppUtils and falls back to the record's memberName when
        // that name is null or empty.
        if(!TextUtils.isEmpty(name)){
            holder.nameView.setText(name);
        }else {
            holder.nameView.setText(sign.memberName);
        }
        
        holder.creditsView.setText(String.valueOf(sign.signScore));
        // Type 1 shows APP. Any other value shows the in-store label, so 0 and 2 both read 进店.
        if (sign.signType==1) {
            holder.typeView.setText("APP");
        } else {
            holder.typeView.setText("进店");
        }
        // Only the month, day and time are shown, so sign-ins from different years look alike.
        String time = com.obnovia.lib.util.DateUtil.format(sign.signTime, "MM-dd HH:mm");
        holder.timeView.setText(time);
        return convertView;
    }
}
