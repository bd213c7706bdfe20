/*
 * Binds a list of NoticeBean objects to notice_layout_listitem rows and keeps one selected
 * position for single-choice checkboxes. getView inflates a row only when no recycled view is
 * given, caches its child views in a ContactViewHolder stored as the view's tag, then fills in the
 * publish time, the title (with a default text when empty), the content, and either the first
 * image URL or a placeholder drawable. The checkbox is drawn checked only on the row whose
 * position equals the stored selection. setSelectedPosition redraws every row, so the previously
 * checked row unchecks.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	/**
	 * Defaults to 0, so the first row shows checked before any selection is made; a value outside
	 * the list's positions leaves every row unchecked.
	 */
	int selectedPosition = 0;
	
	
	public NoticeListAdapter(Context context,List items) {
		this.context=context;
		this.items=items;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();//刷新listview,达到单选的效果
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.notice_layout_listitem, parent, false);
			holder = new ContactViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.notice_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.new_tv);
			holder.stateText = (TextView) convertView.findViewById(R.id.content_tv);
			holder.roleText = (TextView) convertView.findViewById(R.id.title_tv);
			holder.tagText = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.editLayout=(RelativeLayout) convertView.findViewById(R.id.noticeleft_rl);
			holder.deleteLayout=(RelativeLayout) convertView.findViewById(R.id.noticeright_rl);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.item_cb_notice);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		holder.editLayout.setVisibility(View.VISIBLE);
		// items holds raw objects, so each element must be a NoticeBean or this cast throws
		// ClassCastException.
		NoticeBean bean  = (NoticeBean)this.items.get(position);
		
		
		String tm = DateUtil.format(bean.createTime,"yyyy-MM-dd HH:mm");
		holder.tagText.setText("发布时间:  "+tm);
		
		if (!TextUtils.isEmpty(bean.title))
			holder.roleText.setText(bean.title);			
		else 
			holder.roleText.setText("公告");
		
		holder.stateText.setText(bean.content);
		
		//images
		if(bean.getImageUrls()!=null&&bean.getImageUrls().size()>0&&!"".equals(bean.getImageUrls().get(0)))
		{
			// Only the first URL is shown; the placeholder branch covers a null list, an empty
			// list or an empty first URL.
			ImageLoader.getInstance().displayImage((String) bean.getImageUrls().get(0), holder.avatar,XunXinBizApplication.getInstance().goodsImageOptions);			
		}
		else
		{
			// Setting the placeholder explicitly also replaces an image left on a recycled row's
			// view.
			holder.avatar.setImageResource(R.drawable.commom_goods);
		}
	
		// Refreshed on each bind because a recycled checkbox may still carry another row's
		// position.
		holder.checkBox.setTag(position); 
		// 为CheckBox添加事件监听器  
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this)); 
		
		// The new listener is attached before this point, so if setChecked changes the state, the
		// listener is notified of that change too.
		if(selectedPosition==position){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		return convertView;
	}

	
}
