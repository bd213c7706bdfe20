/*
 * Orders ContactItems by pinyin, ignoring case, for ContactSorter.
 */
package com.obnovia.xunxin.biz.contact;

import android.text.TextUtils;

import java.util.Comparator;

class NameComparator implements Comparator {
	final ContactSorter sorter;

	NameComparator(ContactSorter sorter) {
		this.sorter = sorter;
	}

	// names starting with a digit are sorted after all others
	public int compareContacts(ContactItem first, ContactItem second) {
		int fnl = 0;
		int snl = 0;

		String fhanzi = first.pinyin;
		String shanzi = second.pinyin;

		// Digit-led ranking applies only when both pinyin strings are non-empty; otherwise both
		// flags stay 0 and the plain comparison decides.
		if (!TextUtils.isEmpty(shanzi) && !TextUtils.isEmpty(fhanzi)) {
			if (fhanzi.charAt(0) >= '0' && fhanzi.charAt(0) <= '9') {
				fnl = 1;
			}

			if (shanzi.charAt(0) >= '0' && shanzi.charAt(0) <= '9') {
				snl = 1;
			}
		}

		// Example: "1ab" against "zhang" gives fnl 1 and snl 0, so the result is 1 and the
		// digit-led name sorts later.
		if (fnl > snl) {
			return 1;

		} else if (fnl < snl) {
			return -1;
		}
		
		return fhanzi.compareToIgnoreCase(shanzi);

	}

	@Override
	public int compare(Object o1, Object o2) {
		ContactItem f = (ContactItem) o1;
		ContactItem s = (ContactItem) o2;
		return compareContacts(f, s);
	}
}
