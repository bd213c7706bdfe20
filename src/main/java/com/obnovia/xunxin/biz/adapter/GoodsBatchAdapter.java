/*
 * Backs a list of goods rows, each showing a check mark, image, name, price, stock and status
 * icons, and tracks which goods the user has picked. The selection is kept twice: selectedIds
 * holds goodsId strings for membership tests and counts, and selectedGoods holds the GoodsBean
 * objects. loadGoods, clearSelection, ItemClickListener and deselect change these lists, and
 * loadGoods and setGoods sort the rows with SelectedFirstComparator so picked goods come first.
 * Each row's click listener finds its good through the position tag on the row layout and posts
 * message 1 to the handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class GoodsBatchAdapter extends BaseAdapter {

	private  Context context;
	/**
	 * These are the rows in display order. loadGoods and setGoods store the caller's list itself,
	 * so sorting and clearGoods act on that same list.
	 */
	List goods = new ArrayList();
	/**
	 * ItemClickListener posts message 1 here after each row click.
	 */
	Handler handler;
	/**
	 * Holds goodsId values converted to strings, so contains and remove depend on String equality.
	 */
	List selectedIds = new ArrayList();
	List selectedGoods = new ArrayList();
	// 1: single selection, otherwise multiple selection
	int mode = 0;
	/**
	 * This is static and reassigned by each constructor. It always prints two decimals, e.g. 12.5
	 * becomes 12.50.
	 */
	private static DecimalFormat priceFormat;

	public GoodsBatchAdapter(Context ctx, Handler cxt) {
		context = ctx;
		handler = cxt;
		priceFormat = new DecimalFormat("0.00");
	}

	/**
	 * A mode of 1 makes ItemClickListener replace the selection on a click instead of toggling it.
	 */
	public GoodsBatchAdapter(Context ctx, Handler cxt, int mode) {
		context = ctx;
		handler = cxt;
		this.mode = mode;
		priceFormat = new DecimalFormat("0.00");
	}

	/**
	 * Marks every given good as selected, skipping ids already present so repeated loads add no
	 * duplicates, then returns the selected count. A null or empty list changes nothing and
	 * returns 0.
	 */
	public Integer loadGoods(List g) {
		if (g != null && g.size() > 0) {
			goods = g;
			for (int i = 0; i < goods.size(); i++) {
				if (!selectedIds.contains(new StringBuilder()
						.append(((GoodsBean) goods.get(i)).goodsId).toString())) {
					selectedIds.add(new StringBuilder().append(
							((GoodsBean) goods.get(i)).goodsId).toString());
					selectedGoods.add((GoodsBean) goods.get(i));
				}
			}
			// Sorting runs after the ids are added, so the comparator already sees the new
			// selection.
			Collections.sort(goods,new SelectedFirstComparator(this));
			return selectedIds.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller alter the adapter's
	 * selection.
	 */
	public List getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Removes only the first matching bean from selectedGoods; the caller removes the id from
	 * selectedIds. When the id string is empty, matching falls back to a case-insensitive name
	 * comparison.
	 */
	protected void deselect(GoodsBean goods) {
		if (TextUtils.isEmpty(new StringBuilder().append(goods.goodsId).toString())) {
			for (int i = 0; i < selectedGoods.size(); i++) {
				if (((GoodsBean) selectedGoods.get(i)).goodsName.equalsIgnoreCase(goods.goodsName)) {
					selectedGoods.remove(i);
					break;
				}
			}
		} else {
			for (int i = 0; i < selectedGoods.size(); i++) {
				if (((GoodsBean) selectedGoods.get(i)).goodsId == goods.goodsId) {
					selectedGoods.remove(i);
					break;
				}
			}
		}
	}

	public List getSelectedGoods() {
		return selectedGoods;
	}

	public void setGoods(List goods) {
		this.goods = goods;
		Collections.sort(this.goods,new SelectedFirstComparator(this));
	}

	public int getSelectedCount() {
		return selectedIds.size();
	}

	/**
	 * Both selection lists are emptied together so that they stay in step.
	 */
	public void clearSelection() {
		this.selectedIds.clear();
		this.selectedGoods.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Clears in place, which also empties the list the caller passed to loadGoods or setGoods.
	 */
	public void clearGoods() {
		this.goods.clear();
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GoodsItemHolder holder = null;
		// A row is inflated only when no recycled view is passed in. The holder is kept as the
		// view's tag and reused when the view comes back.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.batch_operation_goods_listitem, null);

			holder = new GoodsItemHolder(this);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.litem);
			holder.checkText = (TextView) view.findViewById(R.id.checkbox1);
			holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
			holder.nameText = (TextView) view.findViewById(R.id.goods_name);
			holder.priceText = (TextView) view.findViewById(R.id.goods_price);
			holder.numText = (TextView) view.findViewById(R.id.goods_num);
			holder.hotIcon = (ImageView) view.findViewById(R.id.hot);
			holder.grapIcon = (ImageView) view.findViewById(R.id.grap);
			holder.downIcon = (ImageView) view.findViewById(R.id.down);
			
			view.setTag(holder);
		} else {
			holder = (GoodsItemHolder) view.getTag();
		}
		GoodsBean g = (GoodsBean)goods.get(position);
		if (selectedIds.contains(new StringBuilder().append(g.goodsId)
				.toString())) {
			holder.checkText.setBackgroundResource(R.drawable.goods_house_checked);
		} else {
			holder.checkText.setBackgroundResource(R.drawable.goods_house_unchecked);
		}
		// The tag is rewritten on every bind because a recycled row may now show another position.
		// ItemClickListener reads this tag.
		holder.itemLayout.setTag(Integer.valueOf(position));
		// A new listener is bound to this row's holder so that a click can update the row's check
		// mark directly.
		holder.itemLayout.setOnClickListener(new ItemClickListener(this,holder));

		// If parseFigure throws, figures stays this empty list and the default image is shown.
		List figures = new ArrayList();
		try {
			figures = g.parseFigure();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(figures != null && figures.size() > 0){
			// Only the first parsed figure string is loaded into the image view.
			ImageLoader.getInstance().displayImage(
					((String) figures.get(0)), holder.goodsImage, XunXinBizApplication.getInstance().goodsImageOptions);
		}else{
			holder.goodsImage.setImageResource(R.drawable.commom_goods);
		}
		holder.nameText.setText(g.goodsName);
		holder.priceText.setText(String.valueOf(g.price));
		// Both marks are reset first so a recycled row never keeps icons from an earlier good.
		// After that, stateFlag 2 or 5 turns both marks on, stateFlag 1 turns on the down mark and
		// decides the grab mark from the promotion, and stateFlag -1 turns both off.
		holder.downIcon.setImageResource(R.drawable.goods_nodown_mark);
		holder.grapIcon.setImageResource(R.drawable.goods_nograp_mark);
		if (g.stateFlag == 2
				|| g.stateFlag == 5) {
			holder.downIcon.setImageResource(R.drawable.goods_lower_mark);
			holder.grapIcon.setImageResource(R.drawable.goods_grap_mark);
		}
		if (g.stateFlag == 1) {
			// The grab mark shows only while the current time in epoch seconds lies within
			// startTime..endTime inclusive and isLongTime is not 1. For example, start 100, end
			// 200 and now 150 shows it.
			if (g.promotion.endTime >= (System.currentTimeMillis() / 1000L) && (System.currentTimeMillis() / 1000L) >= g.promotion.startTime
					&& g.promotion.isLongTime != 1) {
				
				holder.grapIcon.setImageResource(R.drawable.goods_grap_mark);
			} else {
				holder.grapIcon.setImageResource(R.drawable.goods_nograp_mark);
			}
			holder.downIcon.setImageResource(R.drawable.goods_lower_mark);
		}
		if (g.stateFlag == -1) {
			holder.downIcon.setImageResource(R.drawable.goods_nodown_mark);
			holder.grapIcon.setImageResource(R.drawable.goods_nograp_mark);
		}
		if (g.isHot == 1) {
			holder.hotIcon.setImageResource(R.drawable.goods_hot_mark);
		} else {
			holder.hotIcon.setImageResource(R.drawable.goods_nohot_mark);
		}
		// A good with specs shows getPriceRange. Without specs, a positive stateFlag shows the
		// promotion's newPrice and any other flag shows price, each prefixed with ￥ and given two
		// decimals.
		if (g.stateFlag > 0) {
			if (g.getSpecs().size() > 0) {
				holder.priceText.setText(g.getPriceRange());
			} else {
				holder.priceText.setText(new StringBuilder().append("￥")
						.append(priceFormat.format(g.promotion.newPrice)).toString());
			}
		} else {
			if (g.getSpecs().size() > 0) {
				holder.priceText.setText(g.getPriceRange());
			} else {
				holder.priceText.setText(new StringBuilder().append("￥")
						.append(priceFormat.format(g.price)).toString());
			}
		}
		// A storage of -1 shows the plentiful-stock text; any other value is shown as a count.
		if (g.storage == (-1)) {
			holder.numText.setText("库存充足");
		} else {
			holder.numText.setText(new StringBuilder().append("库存:").append(g.storage).toString());
		}
		return view;
	}
	
}
