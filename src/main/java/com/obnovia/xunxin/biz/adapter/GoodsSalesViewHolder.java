/*
 * Holds the child views of one promotion row; GoodsSalesAdapter.getView looks them up once and
 * reuses them through the row's tag when rebinding.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsSalesViewHolder {
	TextView nameText;
	TextView newPriceText;
	TextView priceText;
	ImageView imageView;
	TextView stockText;
	TextView startTimeText;
	TextView endTimeText;
	ImageView editorImage;
	ImageView deleteImage;
	LinearLayout editorLayout;
	LinearLayout deleteLayout;
	ImageView passImage;
	LinearLayout editorBottomLayout;
	View headView;
	View endView;
}
