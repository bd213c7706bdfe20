/*
 * Shows search results as one list, with matching contacts first and matching message records
 * after them. getCount adds the sizes saved by setContacts and setMessages. getView decides by
 * position which kind of row to build and which list to index. Both kinds of row load their
 * picture with ImageLoader using one shared set of display options.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class SearchMessageAdapter extends BaseAdapter{
	private List contacts = null;
	private List messages = null;
	private Context context = null;
	/**
	 * Saved when a list is set, so later changes to that list are not reflected in getCount until
	 * its setter runs again.
	 */
	private int contactCount = 0;
	private int messageCount = 0;
	/**
	 * The member placeholder is shown while loading, for an empty address and on failure; images
	 * are cached in memory and on disk, and EXIF orientation is taken into account.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.chat_member)
	.showImageForEmptyUri(R.drawable.chat_member)
	.showImageOnFail(R.drawable.chat_member)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.build();
	public SearchMessageAdapter(Context context){
		this.context = context;
	}
	
	public void setContacts(List contacts){
		this.contacts = contacts;
		// contacts must not be null, since its size is read at once.
		this.contactCount = contacts.size();
	}
	
	public void setMessages(List messages){
		this.messages = messages;
		this.messageCount = messages.size();
	}
	
	@Override
	public int getCount() {
		// E.g. 2 contacts and 3 messages give 5 rows: positions 0 and 1 are contacts, 2 to 4 are
		// messages.
		return this.contactCount + this.messageCount;
	}

	@Override
	public Object getItem(int arg0) {
		return this.contacts.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// contacts come first, messages follow them
		if(position < this.contactCount){
			// A new row is inflated on every call whatever convertView holds, and no holder is
			// stored as a tag.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.search_listitem, parent, false);
			AreaItemHolder viewHolder = new AreaItemHolder();
			viewHolder.titleView = (TextView)(convertView.findViewById(R.id.search_tag));
			viewHolder.imageView = (ImageView)(convertView.findViewById(R.id.search_iv));
			viewHolder.labelView5 = (TextView)(convertView.findViewById(R.id.search_name));
			viewHolder.labelView1 = (TextView)(convertView.findViewById(R.id.search_content));
			viewHolder.labelView2 = (TextView)(convertView.findViewById(R.id.search_time));
			viewHolder.labelView3 = (TextView)(convertView.findViewById(R.id.break1));
			viewHolder.labelView4 = (TextView)(convertView.findViewById(R.id.break2));
			MemberBean member = (MemberBean)this.contacts.get(position);
			// Only the first contact row shows the contacts heading.
			if(position == 0){
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText("联系人");
			}else {
				viewHolder.titleView.setVisibility(View.GONE);
			}
			viewHolder.labelView5.setText(member.nickname);
			// Contact rows hide the content and time labels, leaving the name and avatar.
			viewHolder.labelView1.setVisibility(View.GONE);
			viewHolder.labelView2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(member.avatar, viewHolder.imageView, this.displayOptions);
		}else{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, parent, false);
			ListItemHolder viewHolder = new ListItemHolder();
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_icon);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.codeView = (TextView)convertView.findViewById(R.id.tv_msg);
			viewHolder.countView = (TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.chatitem);
			// Only the first message row, at position contactCount, shows the chatitem layout;
			// later message rows hide it.
			if(position == this.contactCount)
				viewHolder.layout.setVisibility(View.VISIBLE);
			else
				viewHolder.layout.setVisibility(View.GONE);
			MessageRecord message;
			// The message index is position minus contactCount, e.g. with 2 contacts position 3
			// reads messages.get(1); with no contacts both branches use the same index.
			if(this.contactCount != 0)
			    message = (MessageRecord)this.messages.get(position - this.contactCount);
			else
				message = (MessageRecord)this.messages.get(position);
			viewHolder.nameView.setText(message.getDisplayName());
			String content = message.getMessage();
			viewHolder.codeView.setText(content);
			// The record's date is shown in the form DateUtil.formatMessageTime returns.
			String time = DateUtil.formatMessageTime(message.getDate());
			viewHolder.countView.setText(time);
			ImageLoader.getInstance().displayImage(message.getLogo(), viewHolder.imageView, this.displayOptions);
		}
		
		return convertView;
	}
}
