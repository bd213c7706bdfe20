/*
 * Shows a list of coupon entries, each a GoodsBean, with a generated QR code image, name, price
 * and receive date. setItems sorts the caller's list in place with CouponStateComparator before
 * keeping it, so entries with lower reserved values come first. getView reuses inflated rows
 * through a CouponViewHolder stored as the row's tag. It then switches between a priced layout and
 * a "not usable" layout depending on reserved.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.qrcode.QrCodeBitmaps;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * Null until setItems is called; getCount reports 0 while it is null, but getItem would throw.
	 */
	public List items = null;
	
	/**
	 * Always gives two decimal places, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	private Context context;
	
	public CouponListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		// The passed list itself is sorted, and a null list makes Collections.sort throw before
		// the field is set. Collections.sort is stable, so items with equal reserved values keep
		// their incoming order.
		sortItems(items);
		this.items = items;
	}

	
	public void sortItems(List items) {
		   Collections.sort(items,new CouponStateComparator(this));
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		CouponViewHolder holder = null;
		
		if(view == null) {
			
			LayoutInflater mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.qrcode_list_item, null);
			
			holder = new CouponViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.goods_name);
			holder.unitText = (TextView) view.findViewById(R.id.goods_price_danwei);
			holder.priceText = (TextView) view.findViewById(R.id.goods_price);
			holder.oldPriceText = (TextView) view.findViewById(R.id.goods_old_price);
			holder.goodsImage = (ImageView) view.findViewById(R.id.goods_img);
			holder.topView = view.findViewById(R.id.top_view);
			holder.dateText = (TextView) view.findViewById(R.id.receive_date);
			holder.noUseText = (TextView) view.findViewById(R.id.no_use_tv);
			holder.bindMark = (ImageView) view.findViewById(R.id.is_bind_mark);
			view.setTag(holder);
		} else {
			// Recycled rows carry the holder set by the inflate branch, so the findViewById
			// lookups are not repeated.
			holder = (CouponViewHolder) view.getTag();
		}
		
		// The top spacer shows only above the first row; it is reset on every bind because a
		// recycled view keeps its previous visibility.
		if (position == 0) {
			holder.topView.setVisibility(View.VISIBLE);
		} else {
			holder.topView.setVisibility(View.GONE);
		}
		
		GoodsBean item = (GoodsBean) items.get(position);
		
		if (!TextUtils.isEmpty(item.qrcode)) {
			Bitmap bmp = null;
			// The QR bitmap is encoded afresh on every bind at size 140; if encoding fails, the
			// placeholder replaces whatever a recycled row showed.
			try {
				bmp = QrCodeBitmaps.encodeQrCode(
						item.qrcode, 140);
				holder.goodsImage.setImageBitmap(bmp);
			} catch (com.google.zxing.WriterException e) {
				holder.goodsImage.setImageResource(R.drawable.empty_photo);
				e.printStackTrace();
			}
		} else {
			holder.goodsImage.setImageResource(R.drawable.empty_photo);
		}

		// Any reserved value other than 1 gets the priced layout; exactly 1 hides the price views
		// and shows the no-use text instead.
		if (item.reserved != 1) {
			
			holder.nameText.setText(item.goodsName);
			
			holder.unitText.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
			
			// A positive stateFlag shows the promotion's newPrice as the main price and the
			// regular price struck through with a ¥ prefix, e.g. price 20 gives "¥20.00".
			if(item.stateFlag > 0) {
				holder.priceText.setText(priceFormat.format(item.promotion.newPrice));
				holder.oldPriceText.setVisibility(View.VISIBLE);
				holder.oldPriceText.setText("\u00A5" + priceFormat.format(item.price));
				// setFlags replaces all of the paint's flags with only the strikethrough flag.
				holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.priceText.setText(priceFormat.format(item.price));
				holder.oldPriceText.setVisibility(View.GONE);
			}		
			holder.bindMark.setVisibility(View.VISIBLE);
			holder.noUseText.setVisibility(View.GONE);
		} else {
			holder.nameText.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.GONE);
			holder.oldPriceText.setVisibility(View.GONE);
			holder.bindMark.setVisibility(View.GONE);
			holder.unitText.setVisibility(View.GONE);
			holder.noUseText.setVisibility(View.VISIBLE);
		}
		
		// addTime is formatted by DateUtil with a year-month-day pattern and shown after the
		// receive-date label.
		String receiveDate = DateUtil.formatDate(item.addTime, "yyyy-MM-dd");
		holder.dateText.setText("领取日期：" + receiveDate);
		

		
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
