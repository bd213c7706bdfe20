/*
 * List adapter for SignRule items. Each row shows a title and icon chosen by the rule's type, plus
 * the publish date. setItems swaps in the list and redraws, and getCount reports 0 until a list is
 * set.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.SignRule;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class RuleListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public RuleListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list by reference and redraws, so later changes to that list appear on
	 * the next redraw.
	 */
	public void setItems(List items) {
		this.items = new ArrayList();
		this.items = items;
		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The null check lets the list be attached before setItems is called.
		return items != null ? items.size() : 0;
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
		SimpleRowHolder holder = null;
		
		// a new row is always inflated; convertView is not reused
		if (true) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activerule_listitem, parent, false);
			
			holder = new SimpleRowHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.title_iv);
			holder.titleText = (TextView)convertView.findViewById(R.id.rule_title);
			holder.subText = (TextView)convertView.findViewById(R.id.rule_time);
			convertView.setTag(holder);
		}
		else {
			holder = (SimpleRowHolder)convertView.getTag();	
		}
		
		// Elements must be SignRule. The date is shown to the day after the 发布时间 prefix.
		SignRule rule = (SignRule)items.get(position);
		
		String creata_time = DateUtil.format(rule.createTime, "yyyy-MM-dd");
		
		holder.subText.setText("发布时间：" + creata_time);
		
		//1:精划算 2：限时购 3:找好店 4:精品购 5:每日购 6:今日特价 7:热销商品 
		if(rule.type == 1){
			// Types outside 1 to 7 leave the title and icon as the layout defines them, since
			// every row is freshly inflated.
			holder.titleText.setText("【精划算】活动规则");
			holder.icon.setImageResource(R.drawable.rule_jing);
		}else if(rule.type ==2 ){
			holder.titleText.setText("【限时购】活动规则");
			holder.icon.setImageResource(R.drawable.rule_xian);
		}else if(rule.type == 3 ){
			holder.titleText.setText("【找好店】活动规则");
			holder.icon.setImageResource(R.drawable.rule_zhao);
		}else if(rule.type == 4 ){
			holder.titleText.setText("【精品购】活动规则");
			holder.icon.setImageResource(R.drawable.rule_jingping);
		}else if(rule.type == 5 ){
			holder.titleText.setText("【每日购】活动规则");
			holder.icon.setImageResource(R.drawable.rule_mei);
		}else if(rule.type == 6 ){
			holder.titleText.setText("【今日特价】活动规则");
			holder.icon.setImageResource(R.drawable.rule_te);
		}else if(rule.type == 7 ){
			holder.titleText.setText("【热销商品】活动规则");
			holder.icon.setImageResource(R.drawable.rule_hot);
		}
		
		return convertView;
	}
}
