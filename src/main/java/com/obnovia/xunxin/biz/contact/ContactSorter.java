/*
 * Converts member beans into ContactItems and sorts them by pinyin with NameComparator, all inside
 * the constructor.
 */
package com.obnovia.xunxin.biz.contact;

import android.text.TextUtils;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.util.PinyinUtil;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.xunxin.biz.view.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSorter {
	/**
	 * Static, so each new sorter replaces the list that getSortedContacts returns on every
	 * instance.
	 */
	private static ArrayList sortedContacts;
	private ContactItem current = null;

	public ContactSorter(List contacts) {
		sortedContacts = new ArrayList();

		for (int i = 0; i < contacts.size(); i++) {
			MemberBean member = (MemberBean) contacts.get(i);

			current = new ContactItem();
			// The name from AppUtils.getContactName wins; an empty one falls back to the member's
			// own name.
			current.displayName = AppUtils.getContactName(member.memberId);
			if (TextUtils.isEmpty(current.displayName)) {
				current.displayName = member.memberName;
			}
			current.account = member.memberName;
			
			current.avatarUrl = member.avatar;
			current.email = member.memberName + "@" + ServerConfig.getDomain();
			current.userId = member.memberId;
			// pinyin is the key NameComparator sorts on.
			current.pinyin = PinyinUtil.toPinyin(current.displayName);
			current.pinyinInitial = PinyinUtil.toPinyinInitials(current.displayName);

			sortedContacts.add(current);

		}
		Collections.sort(sortedContacts, new NameComparator(this));
	}

	public ArrayList getSortedContacts() {
		return sortedContacts;
	}
}
