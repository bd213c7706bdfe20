/*
 * Backs a list of goods rows. getView inflates a row or reuses one through GoodsViewHolder, then
 * fills in the name, price, mark images, hot and top icons and image from a GoodsBean. On every
 * bind it attaches new hot, down-shelf and top click listeners. Those listeners store the goods
 * they act on in topGoods, hotGoods or downGoods and send requests whose replies go to the shared
 * GoodsResultHandler, which saves the goods, re-sorts or removes them and redraws. setItems and
 * setProgressView must be called before rows are clicked, because progressView starts null and
 * listeners show it unguarded.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * The Class GoodsListAdapter.适配器布置商品列表
 */

public class GoodsListAdapter extends BaseAdapter {

	/**
	 * Passed to CommonDialog when the down-shelf dialog is built.
	 */
	String TAG = "GoodsListAdapter";

	/**
	 * Raw list of GoodsBean; getView and the handler cast elements back to GoodsBean.
	 */
	public List items = null;//items 商品项
	/**
	 * Made visible by the down-shelf and top listeners, and hidden again by GoodsResultHandler
	 * when the reply arrives.
	 */
	View progressView;
	GoodsBean topGoods = null;//置顶商品
	GoodsBean hotGoods = null;//热卖商品
	/**
	 * Each of these slots holds one pending goods, so a second action of the same kind before the
	 * first reply replaces the slot, and the handler then acts on the later goods.
	 */
	GoodsBean downGoods = null;//下架商品
	/**
	 * Created with the adapter, so it uses the Looper of the thread that constructs the adapter;
	 * its reference back is weak.
	 */
	GoodsResultHandler handler = new GoodsResultHandler(this);

	private int mode;//模式
	public void setMode (int mode) {
		this.mode = mode;
	}

	Context context;//上下文
	public GoodsListAdapter (Context context) {
		this.context = context;
	}

	public void setProgressView (View progressView) {//设置进度界面
		this.progressView = progressView;
	}
    /**
     * 删除商品项
     */
	public void removeItem (GoodsBean item) {
		// Removes by equals and redraws right away.
		items.remove(item);
		notifyDataSetChanged();
	}
    /**
     *添加商品项
     */
	public void insertItem (GoodsBean goods, int position) {
		// Throws IndexOutOfBoundsException when position exceeds the current size.
		items.add(position, goods);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setItems (List items) {//设置商品项
		this.items = items;
	}
    /**
     * 排序
     */
	public void sortGoods (List lst) {
		// Sorts the given list in place; the handler passes items itself after a top change.
		Collections.sort(lst, new GoodsComparator(this));//排序
	}

	public int getCount() {
		// A null list shows as zero rows rather than failing.
		return items == null ? 0: items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift after a sort or removal.
		return position;
	}

	/**
	 * Always two decimals, for example 12.5 shows as 12.50.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");//价格格式

	public View getView (int position, View convertView, ViewGroup parent) {//获得视图
		GoodsViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item,
					null);
			holder = new GoodsViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.oldPriceText = (TextView) convertView
					.findViewById(R.id.goods_old_price);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.hotIcon = (ImageView) convertView.findViewById(R.id.hot1);
			holder.topIcon = (ImageView) convertView.findViewById(R.id.top1);

			holder.grabMark = (ImageView) convertView.findViewById(R.id.goods_grab);
			holder.lowerMark = (ImageView) convertView.findViewById(R.id.goods_lower);
			holder.hotMark = (ImageView) convertView.findViewById(R.id.goods_hot);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.top);
			holder.downShelfLayout = (RelativeLayout) convertView
					.findViewById(R.id.goods_downshelf);
			holder.hotLayout = (RelativeLayout) convertView.findViewById(R.id.hot);
			holder.dragHandle = (LinearLayout) convertView
					.findViewById(R.id.drag_handle);
			holder.itemBg = (LinearLayout) convertView
					.findViewById(R.id.goods_item_bg);
			holder.topView =  convertView
					.findViewById(R.id.top_view);
			holder.listTopView =  convertView
					.findViewById(R.id.goods_list_top_view);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// topView is hidden on every row, and listTopView shows only above the first row.
		if(position==0){
			holder.topView.setVisibility(View.GONE);
			holder.listTopView.setVisibility(View.VISIBLE);

		}else{
			holder.topView.setVisibility(View.GONE);
			holder.listTopView.setVisibility(View.GONE);
		}
		GoodsBean goods = (GoodsBean) items.get(position);
		// A stateFlag outside 5, 2, 1 and -1 leaves the marks and price texts from whatever goods
		// this recycled row showed before.
		if (goods.stateFlag == 5) {
			holder.lowerMark.setImageResource(R.drawable.goods_lower_mark);
			holder.grabMark.setImageResource(R.drawable.goods_grap_mark);
			// Goods with specs show only the price range, so the struck-through old price is
			// hidden.
			if (goods.getSpecs().size() > 0) {//设置多规格信息 价格为单价最小值-最大值并隐藏oldprice
				holder.priceText.setText("¥" + goods.getPriceRange());
				holder.oldPriceText.setVisibility(View.GONE);
			} else {
				// Single-price goods show the promotion price with the original price struck
				// through, for example newPrice 15 and price 20 show ¥15.00 and a crossed-out
				// ¥20.00.
				holder.priceText
						.setText("¥" + priceFormat.format( goods.promotion.newPrice));
				holder.oldPriceText
						.setText("¥" + priceFormat.format(goods.price));
				holder.oldPriceText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.oldPriceText.setVisibility(View.VISIBLE);
			}
		} else if (goods.stateFlag == 2) {//状态就 2 
			holder.lowerMark.setImageResource(R.drawable.goods_lower_mark);
			holder.grabMark.setImageResource(R.drawable.goods_grap_mark);
			if (goods.getSpecs().size() > 0) {
				holder.priceText.setText("¥" + goods.getPriceRange());
				holder.oldPriceText.setVisibility(View.GONE);
			} else {
				holder.priceText
						.setText("¥" + priceFormat.format( goods.promotion.newPrice));
				holder.oldPriceText
						.setText("¥" + priceFormat.format(goods.price));
				holder.oldPriceText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.oldPriceText.setVisibility(View.VISIBLE);

			}

		} else if (goods.stateFlag == 1) {
			holder.lowerMark.setImageResource(R.drawable.goods_lower_mark);
			// Times are compared in seconds. The grab mark shows only while now is within
			// [startTime, endTime] and the promotion is not long-term (isLongTime 1).
			if (goods.promotion.endTime >= System.currentTimeMillis()/1000
					&& System.currentTimeMillis()/1000 >= goods.promotion.startTime
					&& goods.promotion.isLongTime != 1) {
				holder.grabMark.setImageResource(R.drawable.goods_grap_mark);
			} else {
				holder.grabMark.setImageResource(R.drawable.goods_nograp_mark);
			}
			if (goods.getSpecs().size() > 0) {
				holder.priceText.setText("¥" + goods.getPriceRange());
				holder.oldPriceText.setVisibility(View.GONE);
			} else {
				holder.priceText
						.setText("¥" + priceFormat.format(goods.promotion.newPrice));
				holder.oldPriceText
						.setText("¥" + priceFormat.format( goods.price));
				holder.oldPriceText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.oldPriceText.setVisibility(View.VISIBLE);
			}

		} else if (goods.stateFlag == -1) {
			// This state shows the no-down and no-grab marks and only the normal price, with no
			// old price.
			holder.lowerMark.setImageResource(R.drawable.goods_nodown_mark);
			holder.grabMark.setImageResource(R.drawable.goods_nograp_mark);
			if (goods.getSpecs().size() > 0) {
				holder.priceText.setText("¥" + goods.getPriceRange());
				holder.oldPriceText.setVisibility(View.GONE);
			} else {
				holder.priceText.setText("¥"
						+ priceFormat.format( goods.price));
				holder.oldPriceText.setVisibility(View.GONE);

			}

		}

		// Any isHot value other than 1 shows the normal icon and the no-hot mark.
		if (goods.isHot == 1) {
			holder.hotIcon.setImageResource(R.drawable.btn_hot_pressed);
			holder.hotMark.setImageResource(R.drawable.goods_hot_mark);
		} else {
			holder.hotIcon.setImageResource(R.drawable.btn_hot_normal);
			holder.hotMark.setImageResource(R.drawable.goods_nohot_mark);
		}
		// Starts as an empty list, so a JSONException from parseFigure falls through to the
		// placeholder image.
		List<String> images = new ArrayList<String>();
		try {
			images = goods.parseFigure();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (images != null && images.size() > 0) {
			String imageFile = images.get(0);
			if (imageFile.contains("http")) {
				ImageLoader.getInstance().displayImage(images.get(0),
						holder.goodsImage,
						XunXinBizApplication.getInstance().goodsImageOptions);
			}else{
				String uri = Scheme.FILE.wrap(images.get(0));
				ImageLoader.getInstance().displayImage(uri,
						holder.goodsImage,
						XunXinBizApplication.getInstance().goodsImageOptions);
			}
		} else {
			holder.goodsImage.setImageResource(R.drawable.commom_goods);
		}
		// Pinned goods get a pale yellow background and white otherwise, and both branches set it
		// because the row may be recycled.
		if (goods.top != 0) {
			holder.topIcon.setImageResource(R.drawable.btn_top_pressed);
			holder.itemBg.setBackgroundColor(Color.rgb( 254, 255, 199));
		} else {
			holder.topIcon.setImageResource(R.drawable.btn_top_normal);
			holder.itemBg.setBackgroundColor(Color.rgb(255, 255, 255));
		}

		holder.nameText.setText(goods.goodsName);
		// New listeners on each bind capture this bind's goods, so a recycled row never acts on
		// the goods it showed earlier.
		holder.hotLayout.setOnClickListener(new HotClickListener(this, goods));

		holder.downShelfLayout.setOnClickListener(new DownShelfClickListener(this, goods, position));

		holder.topLayout.setOnClickListener(new TopClickListener(this, goods));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged () {
		super.notifyDataSetChanged();
	}
}
