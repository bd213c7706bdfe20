/*
 * Caches the five text views of one balance record row for reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class BalanceHolder {
	TextView memberNameView;
	TextView typeNameView;
	TextView createTimeView;
	TextView remarkView;
	TextView moneyView;
}
