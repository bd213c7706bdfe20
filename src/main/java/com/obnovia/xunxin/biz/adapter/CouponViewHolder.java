/*
 * Caches the child views of one coupon row so CouponListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
	TextView nameText;
	TextView unitText;
	TextView priceText;
	TextView oldPriceText;
	ImageView goodsImage;
	TextView dateText;
	ImageView bindMark;
	TextView noUseText;
	View topView;
}
