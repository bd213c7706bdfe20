/*
 * Caches the date, name and balance views and the tappable action layout of one balance row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MemberBalanceViewHolder {
	TextView dateText;
	TextView nameText;
	TextView balanceText;

	LinearLayout actionLayout;
}
