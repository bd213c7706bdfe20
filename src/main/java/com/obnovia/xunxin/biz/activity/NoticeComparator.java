package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MessageRecord;

import java.util.Comparator;

class NoticeComparator implements Comparator {
	final MessageFragment fragment;

	NoticeComparator(final MessageFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Records with no pin rank count as 0, and the higher rank sorts first: ranks 3 and 1 give -1.
	 * With equal ranks the result is -1 when item1 is newer than item2, 1 when older, and 0 for equal dates.
	 */
	public int compareNotice(final MessageRecord item1,
			final MessageRecord item2) {
		int rc = -1;
		String theKey1 = DeviceInfo.toKey(item1.getJid());
		String theKey2 = DeviceInfo.toKey(item2.getJid());
		int t1 = this.fragment.mTopPrefs.getInt(theKey1, 0);
		int t2 = this.fragment.mTopPrefs.getInt(theKey2, 0);
		if (t1 > t2)
			rc = -1;
		else if (t1 < t2)
			rc = 1;
		else {
			long date1 = item1.getDate();
			long date2 = item2.getDate();
			if (date1 > date2) {
				return -1;
			} else {
				rc = date1 < date2 ? 1 : 0;
			}
		}
		return rc;
	}

	@Override
	public int compare(final Object entry1, final Object entry2) {
		MessageRecord n1 = (MessageRecord) entry1;
		MessageRecord n2 = (MessageRecord) entry2;
		return this.compareNotice(n1, n2);
	}
}
