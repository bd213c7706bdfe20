/*
 * Lists present entries with an icon, a name and three counts computed from each PresentBean.
 * setItems swaps in a new list and refreshes the view, and a null list shows no rows.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class PresentAdapter extends BaseAdapter {
	private Context context;

	private List items;
	
	public PresentAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List values) {
		items = new ArrayList();
		items = values;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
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
		PresentListViewHolder holder = null;
		// rows are always inflated anew; recycled views are not reused
		if(true){
			// Because every row is freshly inflated, type 1 without an imageUrl, and any type
			// other than 1 or 3, keep the layout's default icon rather than a recycled one.
			convertView = LayoutInflater.from(context).inflate(R.layout.yypresent_item,parent,false);
			holder = new PresentListViewHolder();
			holder.iconView = (ImageView)convertView.findViewById(R.id.present_iv);
			holder.nameView = (TextView)convertView.findViewById(R.id.presentname_tv);
			holder.allNumView = (TextView)convertView.findViewById(R.id.present_allnum_tv);
			holder.sendNumView = (TextView)convertView.findViewById(R.id.present_snum_tv);
			holder.receiveNumView = (TextView)convertView.findViewById(R.id.present_hnum_tv);
			convertView.setTag(holder);
		}else {
			holder = (PresentListViewHolder)convertView.getTag();
		}

		PresentBean value = (PresentBean)items.get(position);
		if(value.type == 1){
			if(!TextUtils.isEmpty(value.imageUrl))
			    ImageLoader.getInstance().displayImage(value.imageUrl, holder.iconView, XunXinBizApplication.getInstance().goodsImageOptions);
		}else
		if(value.type == 3){
			holder.iconView.setImageResource(R.drawable.coupons);
		}

		holder.nameView.setText(value.name);

		// The total counts only the pools whose switch is 1. For example, prizeSwitch 1,
		// commonSwitch 1, num 3 and commonNum 5 give "8/". Any switch value other than 0 or 1
		// leaves the total at 0.
		int all_num = 0;
		if(value.prizeSwitch == 1&& value.commonSwitch == 1){
			all_num = value.commonNum+value.num;
		}else if(value.prizeSwitch ==1&& value.commonSwitch == 0){
			all_num = value.num;
		}else if(value.prizeSwitch ==0&& value.commonSwitch == 0){
			all_num = 0;
		}else if(value.prizeSwitch ==0&& value.commonSwitch == 1){
			all_num = value.commonNum;
		}
		holder.allNumView.setText(String.valueOf(all_num)+"/");
		// The next two figures add participantNum to claimNum and hitNum to changeNum. With values
		// 4 and 1, then 2 and 0, the row reads "8/", "5", "/2".
		holder.sendNumView.setText(String.valueOf(value.participantNum+value.claimNum));
		holder.receiveNumView.setText("/"+String.valueOf(value.hitNum+value.changeNum));


		return convertView;
	}

}
