package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//订单中每个商品的ViewHolder
class UnionOrderGoodsViewHolder {
	/**
	 * Views of one goods row, found once per inflated view and kept in its tag.
	 */
	TextView nameView;//商品名
	TextView numView;//数量
	TextView priceView;//价格
	TextView totalView;//总价格
	TextView specView;//规格
	ImageView imageView;//商品图片
}
