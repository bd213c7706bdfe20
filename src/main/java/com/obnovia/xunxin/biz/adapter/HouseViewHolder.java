/*
 * Caches the views of one editable goods row; PriceTextWatcher reads priceEdit's tag and text.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HouseViewHolder {	
	public RelativeLayout itemLayout;
	public ImageView   image;
	public TextView checkBox, nameText, numberText;
	public TextView priceText;
	public EditText priceEdit;
}
