/*
 * Feeds the supplier's agent list. getView reuses rows through ItemHolder, loads each logo with
 * ImageLoader, shows "name-owner" and the address, and sets the two button labels and colours by
 * state. On every bind it attaches fresh listeners for chat, the first action
 * (AgentActionClickListener) and the second action (EditPriceClickListener). Those listeners reach
 * back into context, handler and selectedName.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AgentListAdapter extends BaseAdapter{
	private List items = new ArrayList();
	/**
	 * count changes only in setItems, whereas getCount reads items.size() directly.
	 */
	public int count = 0;
	Handler handler;
    //最近操作的代理商用户名
    String selectedName ="";
	public String getSelectedName() {
		return selectedName;
	}
	
	
	Context context;
	public AgentListAdapter(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	/**
	 * A null argument keeps the previous list, and the list is kept by reference, so later changes
	 * to it show in the adapter.
	 */
	public void setItems(List items){
		if(items!=null){
			this.items = items;
			count = this.items.size();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, final View convertView, ViewGroup parent) {
		View view = convertView;
		ItemHolder holder = null;
		// A holder is built only when a row is inflated and is stored as its tag; a recycled row
		// takes its holder from the tag.
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.agent_list_item, null);
			holder = new ItemHolder();
			holder.imageView = (ImageView)view.findViewById(R.id.store_iv);
			holder.labelView = (TextView) view.findViewById(R.id.store_name_tv);
			holder.valueView  = (TextView)view.findViewById(R.id.store_address_tv);
			holder.extraView = (TextView)view.findViewById(R.id.store_long_tv);
			holder.layoutC  = (RelativeLayout)view.findViewById(R.id.chat_rl);
			holder.layoutB = (RelativeLayout)view.findViewById(R.id.bt1_rl);
			holder.layoutA  = (RelativeLayout)view.findViewById(R.id.bt2_rl);
			
			holder.subtitleView = (TextView) view.findViewById(R.id.bt1_text);
			holder.titleView = (TextView)view.findViewById(R.id.bt2_text);
			view.setTag(holder);
		}else{
			holder = (ItemHolder)view.getTag();
		}
		final SupplierAgent agent = (SupplierAgent)items.get(position);
		ImageLoader.getInstance().displayImage(agent.agentLabel, holder.imageView, XunXinBizApplication.getInstance().storeImageOptions);
		holder.labelView.setText(agent.agentName+"-"+agent.agentOwner);
		holder.valueView.setText(agent.agentAddress);
		// Clearing this on every bind keeps a recycled row from showing stale text.
		holder.extraView.setText("");
		// Listeners are rebuilt on each bind so that they capture this position's agent rather
		// than a recycled row's agent.
		holder.layoutC.setOnClickListener(new AgentOpenChatClickListener(this, agent));
		// These state tests match AgentActionClickListener: state 1 shows approve and reject,
		// states 2 and 3 show cancel and price, and any other state shows the upgrade notice.
		if(agent.state==1){
			holder.subtitleView.setText("通过");
			holder.subtitleView.setTextColor(Color.rgb(22, 76, 195));
			holder.titleView.setText("拒绝");
			holder.titleView.setTextColor(Color.rgb(164, 1, 1));
		}else if(agent.state==2|| agent.state==3){
			holder.subtitleView.setText("取消合作");
			holder.subtitleView.setTextColor(Color.rgb(97, 97, 97));
			holder.titleView.setText("设置联盟价");
			holder.titleView.setTextColor(Color.rgb(97, 97, 97));
		}else{
			holder.subtitleView.setText("版本太低");
			holder.subtitleView.setTextColor(Color.rgb(97, 97, 97));
			holder.titleView.setText("请升级");
			holder.titleView.setTextColor(Color.rgb(97, 97, 97));
		}
		holder.layoutB.setOnClickListener(new AgentActionClickListener(this, agent));
		holder.layoutA.setOnClickListener(new EditPriceClickListener(this,agent));
		return view;
	}
}
