/*
 * Caches the views of one editable goods row; PriceEditWatcher reads its four EditText fields and
 * the Integer position tag set on each.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EditRowHolder {
	
	final BatchGoodsAdapter owner;
	
	EditRowHolder(BatchGoodsAdapter adapter){
		owner = adapter;
	}
	
	public RelativeLayout rowLayout;
	public TextView label;
	public ImageView icon;
	public TextView labelText;
	public EditText costEdit;
	public EditText priceEdit;
	public EditText stockEdit;
	public EditText promoEdit;
}
