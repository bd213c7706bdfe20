/*
 * Builds notice rows that each show an image, title, content and publish time, plus a checkbox.
 * The checkbox state is restored from the notice ids in StoreNoticeListActivity's selectedIds. In
 * selection mode the rootLayout panel is shown. Clicking that panel toggles the checkbox through
 * NoticeCheckListener, and each change to the checkbox goes to a NoticeCheckedListener bound to
 * that row's notice. Callers set selectionMode and then refresh the list to show or hide the
 * panels.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.StoreNoticeListActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 商家推送的消息列表
 */
public class NoticeAdapter extends BaseAdapter {

	private Context context = null;
	public List items = null;
	Handler handler = null;

	public boolean selectionMode = false;
	/**
	 * This is computed while items is still null, before the constructor assigns it, so it is 0.
	 * getCount does not read it.
	 */
	public int count = items == null ? 0 : items.size();
	/**
	 * Not changed anywhere in this class.
	 */
	public int selectedCount = 0;
	private int listType;

	public NoticeAdapter(Context context, List items, Handler handler, int listType) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.listType = listType;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		// Rows are always inflated anew, recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_layout_listitem, parent, false);
			holder = new NoticeViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.notice_iv);
			holder.subText = (TextView) convertView.findViewById(R.id.new_tv);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.noticeleft_rl);
			holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.noticeright_rl);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb_notice);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		NoticeBean item = (NoticeBean) items.get(position);
		// Ids are compared as strings, so selectedIds must hold String.valueOf(noticeId) values,
		// and StoreNoticeListActivity.getInstance() must not be null here. The state is set before
		// this freshly built row gets its change listener, so restoring it does not fire
		// NoticeCheckedListener.
		if (StoreNoticeListActivity.getInstance().selectedIds.contains(String.valueOf(item.noticeId))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		// The time appears after the 发布时间 label, for example as 2-digit month and day with hours
		// and minutes.
		String time = com.obnovia.lib.util.DateUtil.format(item.createTime, "yyyy-MM-dd HH:mm");
		holder.timeText.setText("发布时间:  " + time);
		// A null or empty title is shown as 公告.
		if(!TextUtils.isEmpty(item.title)){
			holder.titleText.setText(item.title);
		}else {
			holder.titleText.setText("公告");
		}
		holder.contentText.setText(item.content);
		
		// The first image URL is used only when the list exists, has entries, and its first entry
		// is non-empty. Otherwise the default goods drawable is shown.
		if(item.getImageUrls()!=null&&item.getImageUrls().size()>0&&!"".equals(item.getImageUrls().get(0))){
			ImageLoader.getInstance().displayImage((String) item.getImageUrls().get(0), holder.icon, XunXinBizApplication.getInstance().goodsImageOptions);
		}else {
			holder.icon.setImageResource(R.drawable.commom_goods);
		}
		
		// The panel's visibility follows selectionMode as it stands when the row is bound.
		if (selectionMode) {
			holder.rootLayout.setVisibility(View.VISIBLE);
		} else {
			holder.rootLayout.setVisibility(View.GONE);
		}
		// The panel carries its own holder, so NoticeCheckListener can reach the row's checkbox
		// from the clicked view.
		holder.rootLayout.setTag(holder);
		holder.rootLayout.setOnClickListener(new NoticeCheckListener(this));
		// Each checkbox change is reported against this row's notice.
		holder.checkBox.setOnCheckedChangeListener(new NoticeCheckedListener(this, item));
		return convertView;
	}
}
