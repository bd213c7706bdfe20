package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

/**
 * Row views of couponsmanage_item, built fresh on each getView call.
 */
class CouponsViewHolder {
	TextView moneyView;//钱数
	TextView limitMoneyView;//  消费满多少钱使用
	TextView limitTimeView;//使用期限 
	TextView sendView;//派发份数
	TextView useView;//使用人数 
}
