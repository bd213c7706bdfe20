/*
 * Lists face-to-face payment records, with each row showing the remark, pay type, buyer name, time
 * and amount of one FacePayOrder. The caller supplies the list through setRecords, and row views
 * are recycled through FacePayRecordHolder. For the buyer name, the contact name that AppUtils
 * finds for buyerId takes priority over the name stored on the order.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.FacePayOrder;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 面对面收款记录
 *
 */
public class FacePayRecordAdapter extends BaseAdapter {
    private List<FacePayOrder> records = null;
    /**
     * Evaluated once at construction while records is still null, so it starts at 0; setRecords
     * does not change it, and getCount reports only this public value.
     */
    public int count = records == null ? 0 : records.size();
    private Context context;

    public FacePayRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<FacePayOrder> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // Needs a list from setRecords, and throws while records is null.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and caches its views in a holder on the view tag, and a
        // recycled row reuses that holder.
        FacePayRecordHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.facepayrecord_listitem, null);
            holder = new FacePayRecordHolder();
            holder.balance = (TextView) convertView.findViewById(R.id.balance_ps);
            holder.typeName = (TextView) convertView.findViewById(R.id.pay_typename);
            holder.createTime = (TextView) convertView.findViewById(R.id.createtime);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.memberName = (TextView) convertView.findViewById(R.id.membername);
            convertView.setTag(holder);
        } else {
            holder = (FacePayRecordHolder) convertView.getTag();
        }

        FacePayOrder fpRecord = records.get(position);

        holder.balance.setText(fpRecord.remark);
        // Concatenation turns a null payName into the text "null".
        holder.typeName.setText(fpRecord.payName + "");

        int account = fpRecord.buyerId;
        String myNick = AppUtils.getContactName(account);

        // A null or empty contact name falls back to the member name stored on the order.
        if (TextUtils.isEmpty(myNick)) {
            holder.memberName.setText(fpRecord.memberName);
        } else {
            holder.memberName.setText(myNick);

        }

        // The pattern stops at minutes, so seconds are not shown.
        String data = DateUtil.format(
                fpRecord.createTime, "yyyy-MM-dd HH:mm");
        holder.createTime.setText(data);

        // Always shows two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
        DecimalFormat df = new DecimalFormat(
                "0.00");
        holder.money.setText(String.valueOf(df
                .format(fpRecord.payMoney)));

        return convertView;
    }
}
