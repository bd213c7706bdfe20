/*
 * Binds CreditRecord entries to list rows that show the member name, score, credit name and time.
 * Rows are inflated once and reused through a CreditsViewHolder kept in the view tag.
 * setCreditList replaces the list that getItem and getView read.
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
import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 积分明细列表
 */
public class CreditsAdapter extends BaseAdapter {
	private List creditList = null;
	
	private Context context;
	
	public int count = (creditList == null) ? 0 : creditList.size();
	
	
	public CreditsAdapter(Context context) {
		this.context = context;
	}

	public void setCreditList(List creditList) {
		this.creditList = creditList;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return creditList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CreditsViewHolder holder;
		// Only a new row is inflated and wired to a holder; a recycled convertView already carries
		// its holder in the tag.
		if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.creditsmanage_listitem, null);
			holder = new CreditsViewHolder();
			holder.memberNameView = (TextView)view.findViewById(R.id.credits_membername);
			holder.scoreView = (TextView)view.findViewById(R.id.credits_score);
			holder.nameView = (TextView)view.findViewById(R.id.credits_name);
			holder.timeView = (TextView)view.findViewById(R.id.credits_time);
			
			view.setTag(holder);
		} else {
			holder = (CreditsViewHolder) convertView.getTag();
		}
		
		CreditRecord credit = (CreditRecord) creditList.get(position);
		
		// A non-empty contact name from AppUtils takes priority; otherwise the record's own
		// memberName is shown.
		String contactName = AppUtils.getContactName(credit.memberId);
		
		if(TextUtils.isEmpty(contactName)){
			holder.memberNameView.setText(credit.memberName);
		}
		else{
			holder.memberNameView.setText(contactName);
		}
		holder.scoreView.setText(String.valueOf(credit.score));
		holder.nameView.setText(credit.creditsName);
		String time = DateUtil.formatDate(credit.createTime, "yyyy-MM-dd HH:mm");
		// Dropping the first five characters removes the year and its dash, so the 16-character
		// "yyyy-MM-dd HH:mm" form becomes the 11-character "MM-dd HH:mm".
		String timeResult = time.substring(5, time.length());
		holder.timeView.setText(timeResult);

	    return view;
	}
}
