/*
 * Shows credit records, one creditsperson_listitem row per CreditRecord with the credit name,
 * score and time. setItems replaces the list and then calls refresh. getView reuses recycled rows
 * through the CreditsHolder kept in the view tag, and shortens the time when it falls in the
 * current year.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class MemberCreditsDetailAdapter extends BaseAdapter {

    /**
     * Null until setItems is called; getCount reports 0 rows while it is null, and setItems(null)
     * brings that back.
     */
    private List items = null;
    private Context context;
    private int mode;

    public MemberCreditsDetailAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    private void refresh() {

    }
    
    public void setItems(List items) {
        this.items = items;
        refresh();
    }
    
    @Override
    public int getCount() {return items==null?0:items.size();}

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
        // Each CreditsHolder is made once per inflated row and then read back from the tag when
        // the row is recycled.
        CreditsHolder holder = null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context)
                  .inflate(R.layout.creditsperson_listitem, null);
          holder=new CreditsHolder();
          holder.nameView=(TextView) convertView.findViewById(R.id.credits_name);
          holder.scoreView = (TextView)convertView.findViewById(R.id.credits_score);
          holder.timeView = (TextView)convertView.findViewById(R.id.credits_time);
          convertView.setTag(holder);
        }else {
            holder = (CreditsHolder)convertView.getTag();
        }
        
        CreditRecord record = (CreditRecord)items.get(position);
        // Adding "" turns the numeric score into its text form.
        holder.scoreView.setText(record.score+"");
        String time = com.obnovia.lib.util.DateUtil.format(record.createTime, "yyyy-MM-dd HH:mm");
        // createTime is treated as seconds. Drop the year part when the record is from the
        // current calendar year.
        if(time.startsWith(com.obnovia.lib.util.DateUtil.format("yyyy"))){
            // substring(5) removes the four year digits and the hyphen after them, leaving MM-dd
            // HH:mm.
            time = time.substring(5, time.length());
        }
        holder.timeView.setText(time);

        holder.nameView.setText(record.creditsName);
        return convertView;
    }
    
}
