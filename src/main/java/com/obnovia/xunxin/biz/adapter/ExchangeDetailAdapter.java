/*
 * Binds GiftExchange records to rows that show the date, member, present name and a coloured issue
 * state. setDetailList replaces the list and sets the public count that getCount returns. It does
 * not notify observers, so the caller has to refresh the view afterwards. Rows are reused through
 * an ExchangeDetailViewHolder kept in the view tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换明细列表
 */
public class ExchangeDetailAdapter extends BaseAdapter {
	private List detailList = new ArrayList();
	
	private Context context;
	
	public int count = 0;
	
	
	public ExchangeDetailAdapter(Context context) {
		this.context = context;
	}

	public void setDetailList(List detailList) {
		// A null list is ignored, so the previous list and count stay in place; the field starts
		// as an empty list with count 0.
		if(null != detailList){
			this.detailList = detailList;
			count = this.detailList.size();
		}
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return detailList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ExchangeDetailViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.exchangedetail_listitem, null);
			holder = new ExchangeDetailViewHolder();
			holder.timeView = (TextView)view.findViewById(R.id.exchange_time);
			holder.memberNameView = (TextView)view.findViewById(R.id.member_name);
			holder.presentNameView = (TextView)view.findViewById(R.id.present_name);
			holder.stateView = (TextView)view.findViewById(R.id.exchange_state);
			
			view.setTag(holder);
		} else {
			holder = (ExchangeDetailViewHolder) convertView.getTag();
		}

		GiftExchange exchange = (GiftExchange) detailList.get(position);
		
		holder.timeView.setText(DateUtil.formatDate(exchange.exchangeTime, "yyyy-MM-dd"));
		
		// The contact name from AppUtils wins when it is non-empty; otherwise the name stored on
		// the record is used.
		String contactName = AppUtils.getContactName(exchange.memberId);
		
		if(!TextUtils.isEmpty(contactName)){
			holder.memberNameView.setText(contactName);
		}
		else{
			holder.memberNameView.setText(exchange.memberName);
		}
		
		holder.presentNameView.setText(exchange.presentName);
		
		int exchangeType = exchange.exchangeType;
		
		// exchangeType 0 shows "未发放" in red, while 1 and 2 show in black. Under exchangeType 1 the
		// record's type picks the text: type 0 or 1 gives "已发放" and type 3 gives "自动发放".
		if(exchangeType == 0){
			holder.stateView.setText("未发放");
			holder.stateView.setTextColor(Color.RED);
		}
		else if(exchangeType == 1){
			if(exchange.type < 2){
				holder.stateView.setText("已发放");
			}
			else{
				holder.stateView.setText("自动发放");
			}
			holder.stateView.setTextColor(Color.BLACK);
		}
		else if(exchangeType == 2){
			holder.stateView.setText("已过期");
			holder.stateView.setTextColor(Color.BLACK);
		}

	    return view;
	}
}
