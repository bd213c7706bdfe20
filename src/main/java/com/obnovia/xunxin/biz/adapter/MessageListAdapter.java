package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.expression.EmojiSpanner;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 显示最近消息
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * Adapter for the recent-message list; each row reads two per-user preference files and the
	 * member tables on every bind.
	 */
	private Context context = null;
	/**
	 * Holds MessageRecord items; null means an empty list, and getView casts each entry to
	 * MessageRecord.
	 */
	private List messages;

	/**
	 * Pinned-conversation flags for the current user, keyed by the contact name taken from the
	 * jid; a value above 0 marks the row as pinned.
	 */
	private SharedPreferences prefs;
	
	/**
	 * The same chat_member drawable stands in while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.chat_member)
	.showImageForEmptyUri(R.drawable.chat_member)
	.showImageOnFail(R.drawable.chat_member).cacheInMemory(true).cacheOnDisk(true)
	.considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
	
	/**
	 * Indexed by level - 1, so level 1 maps to mvip1 and level 10 to mvip10.
	 */
	private int[] vipIcons = {
			R.drawable.mvip1,
			R.drawable.mvip2,
			R.drawable.mvip3,
			R.drawable.mvip4,
			R.drawable.mvip5,
			R.drawable.mvip6,
			R.drawable.mvip7,
			R.drawable.mvip8,
			R.drawable.mvip9,
			R.drawable.mvip10
	};

	
	/**
	 * The user id is read once here, so the pinned file is fixed to the account active when the
	 * adapter is built.
	 */
	public MessageListAdapter(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences(
				"MemberTopBiz" + AccountSettings.getInstance().getUserId(), Context.MODE_PRIVATE);
	}

	public List getMessages() {
		return messages;
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged and messages must be
	 * non-null.
	 */
	public void removeMessage(MessageRecord msg) {
		messages.remove(msg);
	}

	/**
	 * Stores the caller's list without refreshing the view.
	 */
	public void setMessages(List messages) {
		this.messages = messages;
	}

	public int getCount() {
		return (messages == null) ? 0 : messages.size();
	}

	/**
	 * Returns null past the end or when there is no list.
	 */
	public Object getItem(int position) {
		return (messages != null && messages.size() > position) ? messages
				.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MessageListViewHolder holder;
		if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.message_list_item, parent, false);
			holder = new MessageListViewHolder();
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.listitem);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
			holder.vipView = (ImageView) view.findViewById(R.id.vip_level);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.msgView = (TextView) view.findViewById(R.id.tv_msg);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.reminderView = (TextView)view.findViewById(R.id.notice_reminder_text);
			view.setTag(holder);
		} else {
			holder = (MessageListViewHolder) convertView.getTag();
		}
		
		// Hidden first because a recycled row may still show the previous record's badge; it is
		// shown again only for a valid member level.
		holder.vipView.setVisibility(View.GONE);
		MessageRecord record = (MessageRecord) messages.get(position);
		
		String jid = DeviceInfo.getNameFromJid(record.getJid());
		// 未读消息提醒
        SharedPreferences prefs = context.getSharedPreferences(
				"NoticeBiz" + AccountSettings.getInstance().getUserId(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// Unread count stored per contact name; a missing key gives 0 and hides the reminder.
		int messageCount = prefs.getInt(jid, 0);
		
		int topCount = this.prefs.getInt(jid, 0);
		if(messageCount > 0){
			holder.reminderView.setVisibility(View.VISIBLE);
			holder.reminderView.setText(String.valueOf(messageCount));	
		}else{
			holder.reminderView.setVisibility(View.GONE);
		}
		
		//消息置顶
		if(topCount > 0){
			// Both branches set a background so a recycled row never keeps a stale pinned colour.
			holder.itemLayout.setBackgroundResource(R.color.msg_top_bg);
		}else{
			holder.itemLayout.setBackgroundResource(R.drawable.background);
		}
		
		holder.titleView.setText(record.getDisplayName());
		
		String tmpMsg = record.getMessage();
		// If emoji parsing throws, the exception is only logged and msgView keeps its earlier
		// text.
		try {
			// Only kind 0 gets emoji spans; other kinds are shown as plain text.
			if(record.getKind()==0){
				SpannableString spannableString = EmojiSpanner.applyEmojis(context, tmpMsg, false);
				holder.msgView.setText(spannableString);
			}else{
				holder.msgView.setText(tmpMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.timeView.setText(DateUtil.formatTime(record.getDate()));

		// The VIP badge applies only to contacts that are not sellers and have a member record.
		boolean bSeller = SellerDao.getInstance().existsByName(jid);

		if(!bSeller){
			MemberBean member = MemberDao.getInstance().getMemberByName(jid);
			if(member != null){
				StoreMember storeMember = MemberDao.getInstance().getStoreMember(member.memberId);
				// Bounds check on the index: level 0 or above 10 shows no badge.
				if(storeMember.level > 0 && storeMember.level <= vipIcons.length){
					holder.vipView.setVisibility(View.VISIBLE);
					holder.vipView.setImageResource(vipIcons[storeMember.level - 1]);
				}
			}
		}
		
		
		// A null or empty logo shows the chat_member placeholder.
		ImageLoader.getInstance().displayImage(record.getLogo(), holder.iconView, displayOptions);
		
	    return view;
	}
}
