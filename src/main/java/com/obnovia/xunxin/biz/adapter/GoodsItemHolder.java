/*
 * Caches the views of one GoodsBatchAdapter row, so each inflated view is searched only once.
 * ItemClickListener keeps this holder so it can change checkText's background.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsItemHolder {

	final GoodsBatchAdapter owner;
	
	GoodsItemHolder(GoodsBatchAdapter adapter){
		owner = adapter;
	}
	
	public RelativeLayout itemLayout;
	public TextView checkText;
	public ImageView goodsImage;
	public TextView nameText;
	public TextView priceText;
	public TextView numText;
	public ImageView hotIcon;
	public ImageView grapIcon;
	public ImageView downIcon;
}
