/*
 * Lists goods from the goods store with an editable price on each row. getView builds a fresh row
 * on every call and fills in the name, barcode, first image or a default picture, and the price
 * box. A touch listener writes the touched box's position into selectedPosition, and a
 * PriceTextWatcher is attached to each box. When rows are rebuilt, the row at selectedPosition
 * asks for focus again.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * 商品库适配器，可编辑商品价格
 */
public class GoodsHouseEditAdapter extends BaseAdapter {
	private Context				context;
	/**
	 * setItems stores the given list as it is, with no null check, so getCount needs a non-null
	 * list.
	 */
	List<GoodsBean> 			items = new ArrayList<GoodsBean> ();
	/**
	 * -1 means no price box has been touched; GoodsHouseEditFocusTouchListener sets it from the
	 * box's tag.
	 */
	Integer 					selectedPosition = -1;

	/**
	 * US symbols keep a point as the decimal separator whatever the device locale, e.g. 12.5
	 * formats as 12.50.
	 */
	DecimalFormat 				priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//控制价格输入的格式 
	
	public GoodsHouseEditAdapter(Context context) {
		this.context = context;
	}

	public void setItems (List<GoodsBean> item2) {
		items = item2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is always replaced, so no row is recycled and each call makes a
		// new holder and new listeners.
		convertView = LayoutInflater.from(context).inflate(R.layout.goods_house_edit_item,
				null);
		HouseViewHolder holder = new HouseViewHolder();
		holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.litem);
		holder.checkBox = (TextView) convertView.findViewById(R.id.checkbox1);
		holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
		holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
		holder.numberText = (TextView) convertView.findViewById(R.id.goods_number);
		holder.priceText = (TextView) convertView.findViewById(R.id.goods_price_tv);
		//设置价格的文本框的内容及格式
		holder.priceEdit = (EditText)convertView.findViewById(R.id.goods_price);
		// The text is set before the watcher is added a few lines down, so this initial value does
		// not reach PriceTextWatcher.
		holder.priceEdit.setText(String.valueOf(items.get(position).price));
		GoodsBean  goods = items.get(position);
		// The position saved in the tag is what the touch listener reads back when the finger
		// lifts.
		holder.priceEdit.setTag(position);
		holder.priceEdit.setOnTouchListener(new GoodsHouseEditFocusTouchListener(this));
		holder.priceEdit.addTextChangedListener(new PriceTextWatcher(this,holder));
		//隐藏默认选择框
		holder.checkBox.setVisibility(View.GONE);
		//给出文本框的颜色
		holder.nameText.setTextColor(Color.rgb( 0, 0, 0));
		holder.priceEdit.setTextColor(Color.rgb( 255, 0, 0));
		holder.numberText.setTextColor(Color.rgb(0,0,0));
		holder.priceText.setTextColor(Color.rgb( 255, 0, 0));
		// If parseFigure throws, images keeps this empty list and the default goods picture is
		// shown; a null result gets the same picture.
		List<String> images = new ArrayList<String>();
		try {
			images = goods.parseFigure();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (images != null && images.size() > 0) {
			ImageLoader.getInstance().displayImage(images.get(0),
					holder.image,
					XunXinBizApplication.getInstance().goodsImageOptions);
		} else {
			holder.image.setImageResource(R.drawable.commom_goods);
		}

		holder.nameText.setText(goods.goodsName);
		holder.numberText.setText("货号 " + goods.barcode);

		// Only the row matching the last touched position asks for focus, so the box the user
		// touched gets focus back when rows are rebuilt.
		if (selectedPosition != -1) {
			if(selectedPosition == position){
				holder.priceEdit.requestFocus();
			}	
		}		
		return convertView;
	}
}
