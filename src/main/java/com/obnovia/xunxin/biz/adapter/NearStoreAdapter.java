/*
 * Shows a list of ListItemData entries, one name per row. Recycled rows are reused through a
 * NearStoreHolder kept in each row's tag. The list is given once in the constructor and must not
 * be null, because getCount calls size on it directly.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.ListItemData;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class NearStoreAdapter extends BaseAdapter {

    private Context context;
    private List items;
    
    public NearStoreAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {return items.size();}

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreHolder holder = null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context)
                  .inflate(R.layout.nearstore_item, null);
          holder = new NearStoreHolder();
          holder.nameView = (TextView)convertView.findViewById(R.id.name);
          convertView.setTag(holder);
        }else {
            holder = (NearStoreHolder)convertView.getTag();
        }
        // Every entry must be a ListItemData, or this cast throws ClassCastException.
        ListItemData item = (ListItemData)items.get(position);
        holder.nameView.setText(item.getName());
        return convertView;
    }

}
