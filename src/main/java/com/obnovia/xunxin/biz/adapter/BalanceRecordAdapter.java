/*
 * List adapter that renders BalanceBean records as balance history rows showing member, type,
 * time, remark and a signed amount. getView reuses rows through a BalanceHolder stored as the view
 * tag. It then binds each bean's fields with a few display rules for the name, remark and amount.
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
import com.obnovia.lib.xxbiz.bean.BalanceBean;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceRecordAdapter extends BaseAdapter {
	private Context context;
	private List items = null;
	
	public BalanceRecordAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	public int count = items == null ? 0 : items.size();
	

	@Override
	public int getCount() {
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
		BalanceHolder holder = null;
		// A recycled row already carries its BalanceHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.balancerecord_listitem, null);
			holder = new BalanceHolder();
			
			holder.memberNameView = (TextView)convertView.findViewById(R.id.balance_membername);
			holder.typeNameView = (TextView)convertView.findViewById(R.id.balance_typename);
			holder.createTimeView = (TextView)convertView.findViewById(R.id.balance_createtime);
			holder.remarkView = (TextView)convertView.findViewById(R.id.balance_ps);
			holder.moneyView = (TextView)convertView.findViewById(R.id.balance_money);
			convertView.setTag(holder);
		}else{
			 holder =(BalanceHolder)convertView.getTag();
		}
		
		BalanceBean balance = (BalanceBean)items.get(position);
		
		// The locally known contact name takes precedence, and the member name from the record is
		// used when the lookup gives null or an empty string.
		String contactName = AppUtils.getContactName(balance.memberId);
		if(TextUtils.isEmpty(contactName)){
			holder.memberNameView.setText(balance.memberName);
		}else{
			holder.memberNameView.setText(contactName);
		}
		
		holder.typeNameView.setText(String.valueOf(balance.typeName));
		// Time is shown to the minute.
		String time = DateUtil.format(balance.createTime, "yyyy-MM-dd HH:mm");
		holder.createTimeView.setText(time);
		// Types 1 and 5 show the order number in the remark slot instead of the remark text.
		if(balance.typeId == 1 || balance.typeId == 5){
			holder.remarkView.setText("订单编号:" + balance.orderId);
		}else{
			holder.remarkView.setText(balance.remark);
		}
		// Amounts always show two decimals. Positive amounts get a plus sign and the _jia colour,
		// so 12.5 shows "+12.50". Zero and negatives use the _jian colour, so -3 shows "-3.00" and
		// 0 shows "0.00". The colour is set on every bind so a recycled row does not keep the
		// previous row's colour.
		DecimalFormat df = new DecimalFormat("0.00");
		if(balance.money>0){
			holder.moneyView.setText("+" + df.format(balance.money));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.balance_money_jia));
		}else{
			holder.moneyView.setText(String.valueOf(df.format(balance.money)));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.balance_money_jian));
		}
		
		return convertView;
	}
}
