/*
 * Backs a contact list whose first rows are special entries (TextIconItem) and whose remaining
 * rows are sorted contacts. Special rows are inflated fresh on each call; contact rows are
 * recycled through a ViewHolder tag and rebound from MemberDao and StoreGroupDao lookups. A
 * contact row shows a letter header only when its section key differs from the previous contact's,
 * so the contacts list is expected in sorted order.
 */
package com.obnovia.xunxin.biz.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import com.obnovia.lib.util.PinyinUtil;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.StoreGroupDao;
import com.obnovia.xunxin.biz.view.TextIconItem;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

	/**
	 * Contact rows follow the special items; both lists are replaced wholesale by the setters.
	 */
	public List contacts = new ArrayList();
	private List specialItems = new ArrayList();
	private Context context;
	private DisplayImageOptions avatarOptions;
	/**
	 * Index level - 1 picks the badge for VIP levels 1 to 10.
	 */
	private int[] vipIcons = { R.drawable.mvip1, R.drawable.mvip2, R.drawable.mvip3, R.drawable.mvip4,
			R.drawable.mvip5, R.drawable.mvip6, R.drawable.mvip7, R.drawable.mvip8, R.drawable.mvip9,
			R.drawable.mvip10 };

	public ContactAdapter(Context context) {
		super();
		this.context = context;
		// Avatars show the default head icon while loading, for a missing URL and on failure, are
		// cached in memory and on disk, and are drawn with rounded corners.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.member_headicon)
				.showImageForEmptyUri(R.drawable.member_headicon).showImageOnFail(R.drawable.member_headicon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
	}

	public void setContacts(List contacts) {
		this.contacts = contacts;
	}

	public void setSpecialItems(List specialItems) {
		this.specialItems = specialItems;
	}

	@Override
	public int getCount() {
		// Positions 0 to specialItems.size() - 1 are special rows; the rest map to contacts.
		return this.specialItems.size() + this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a contact row and tags it with a holder marked valid; getView relies on that flag to
	 * tell its own recycled rows from any other view.
	 */
	private View createContactView() {
		View view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);

		ViewHolder holder = new ViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.contact_name);
		holder.netView = (ImageView) view.findViewById(R.id.web);
		holder.avatarView = (ImageView) view.findViewById(R.id.contact_iv);
		holder.stateView = (ImageView) view.findViewById(R.id.iv_state);
		holder.letterView = (TextView) view.findViewById(R.id.contact_LetterTag);
		holder.dividerView = (TextView) view.findViewById(R.id.contact_break1);
		holder.vipView = (ImageView) view.findViewById(R.id.vip_level);
		holder.background = (RelativeLayout) view.findViewById(R.id.memeberbg);
		holder.agentView = (TextView) view.findViewById(R.id.agent_tv);
		holder.valid = true;

		view.setTag(holder);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < this.specialItems.size()) {
			// Special rows carry no holder tag, so if one comes back later as convertView for a
			// contact, the contact branch builds a new row.
			convertView = LayoutInflater.from(context).inflate(R.layout.member_list_item, parent, false);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.contact_iv);
			TextView labelView = (TextView) convertView.findViewById(R.id.contact_name);
			TextView countView = (TextView) convertView.findViewById(R.id.new_membernum);
			countView.setVisibility(View.GONE);

			TextIconItem item = (TextIconItem) this.specialItems.get(position);
			iconView.setImageDrawable(item.icon);
			labelView.setText(item.label);

			// Only the new-member row gets a badge: the count of members returned for the time
			// stored under maxtime in the storetime preferences, or for 0 when nothing is stored.
			if (item.label.equals(context.getString(R.string.new_member))) {
				SharedPreferences spf = context.getSharedPreferences("storetime", Context.MODE_PRIVATE);

				int savedTime = spf.getInt("maxtime", 0);
				List members = MemberDao.getInstance().getRecentMemberSummaries(savedTime);

				if (members.size() > 0) {
					countView.setVisibility(View.VISIBLE);
					countView.setText(String.valueOf(members.size()));
				}
			}
		} else {
			// Example: with 2 special items, position 5 is contact index 3.
			int index = position - this.specialItems.size();
			ViewHolder holder;
			if (convertView == null) {
				convertView = createContactView();
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder == null || !holder.valid) {
					convertView = createContactView();
					holder = (ViewHolder) convertView.getTag();
				}
			}

			// "+" is the key used for contact 0; no section key can equal it, so the first contact
			// always gets a header.
			String catalog = "+";

			ContactItem item = (ContactItem) this.contacts.get(index);

			holder.nameView.setText(item.displayName);
			String pinyin = PinyinUtil.toPinyin(item.displayName);
			// A contact's section key is the lowercase first pinyin letter, or "#" when the name
			// yields no pinyin.
			String currentStr = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toLowerCase();

			// Keys from "0" to "9" fold into "#", so all digit-led names share one section.
			if (currentStr.compareTo("0") >= 0 && currentStr.compareTo("9") <= 0) {
				currentStr = "#";
			}

			// Recycled rows keep the previous contact's state, so every optional view is reset
			// before this contact's data is applied.
			holder.dividerView.setVisibility(View.GONE);
			holder.letterView.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.GONE);
			holder.netView.setVisibility(View.VISIBLE);
			holder.netView.setImageDrawable(null);

			holder.vipView.setVisibility(View.GONE);
			holder.agentView.setVisibility(View.GONE);

			StoreMember member = MemberDao.getInstance().getStoreMember(item.userId);
			int level = member.level;
			// Level 0 or above 10 leaves the badge hidden.
			if (level > 0 && level <= vipIcons.length) {
				holder.vipView.setVisibility(View.VISIBLE);
				holder.vipView.setImageResource(vipIcons[level - 1]);
			}
			if (member.groupId > 0) {
				String groupName = StoreGroupDao.getInstance().findById(member.groupId).groupName;
				if (!TextUtils.isEmpty(groupName)) {
					holder.agentView.setVisibility(View.VISIBLE);
					holder.agentView.setText(groupName);
				}
			}

			MemberStatus memberStatus = MemberDao.getInstance().getChangeMember(item.userId);
			if (memberStatus != null) {
				// Net types 1 to 4 pick the wifi, 2G, 3G and 4G icons; any other value, or no
				// status, leaves the icon empty.
				if (memberStatus.netType == 1) {
					holder.netView.setImageResource(R.drawable.net_wifi);
				} else if (memberStatus.netType == 2) {
					holder.netView.setImageResource(R.drawable.net_2g);
				} else if (memberStatus.netType == 3) {
					holder.netView.setImageResource(R.drawable.net_3g);
				} else if (memberStatus.netType == 4) {
					holder.netView.setImageResource(R.drawable.net_4g);
				}
			}

			ImageLoader.getInstance().displayImage(item.avatarUrl, holder.avatarView, avatarOptions);

			// a letter header is shown only when the initial differs from the previous contact's
			if (index > 0 && !TextUtils.isEmpty(PinyinUtil.toPinyin(((ContactItem) this.contacts.get(index - 1)).displayName))) {
				String currentStr1 = PinyinUtil.toPinyin(((ContactItem) this.contacts.get(index - 1)).displayName).substring(0, 1).toLowerCase();
				catalog = currentStr1;
			}

			// The previous key gets the same digit folding, so a run of digit-led names stays
			// under one "#" header.
			if (catalog.compareTo("0") >= 0 && catalog.compareTo("9") <= 0) {
				catalog = "#";
			}

			// Example: a previous "zhang" and a current "zhao" both give "z" and show no header; a
			// current "1abc" gives "#" and shows a "#" header.
			if (currentStr.equals(catalog)) {
				holder.letterView.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);

			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setText(currentStr);
			}
		}

		return convertView;
	}

}
