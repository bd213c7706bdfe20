/*
 * Loads all visible goods for the goods-sending screen in the background, then filters them by the
 * activity's limit and sorts them like the other load tasks. On the UI thread it fills the list,
 * shows the count and resets the sort header to the default ordering. It also clears the
 * activity's editing, refreshing and running flags and re-enables select-all, which marks the end
 * of a load cycle.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LoadGoodsTask
 * @Description: 加载和显示当前商品信息
 * 
 */
public class LoadGoodsTask extends AsyncTask {
	final SendGoodsActivity activity;

	public LoadGoodsTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread. params is never read. Limit 1 keeps stateFlag 1 with promotion
	 * isLongTime 1. Limit 2 keeps stateFlag 1 with isLongTime 0 and relabels them 5. Limit 4 keeps isHot 1. Any
	 * other positive limit leaves the list empty.
	 */
	protected List<GoodsBean> loadGoods(String... params) {

		// Unlike LoadAllGoodsTask and SearchGoodsTask, this query is not narrowed by category and
		// sortId is left as it was.
		activity.goods = GoodsDao.getInstance().queryAllVisible();
		List<GoodsBean> filterGoods = new ArrayList<GoodsBean>();

		if (activity.limit > 0) {
			if (activity.limit == 1) { // 促销商品，只保留促销类型为1的商品
				for (int i = 0; i < activity.goods.size(); i++) {
					GoodsBean bean = activity.goods.get(i);
					if (bean.stateFlag == 1) {
						if (bean.promotion.isLongTime == 1) {
							filterGoods.add(bean);
						}
					}
				}
			} else if (activity.limit == 2) { // 推荐商品特殊处理，将状态标记为5
				for (int i = 0; i < activity.goods.size(); i++) {
					GoodsBean bean = activity.goods.get(i);
					// Example: a good with stateFlag 1 and isLongTime 0 is kept and becomes
					// stateFlag 5; a good with isLongTime 1 is dropped in this branch.
					if (bean.stateFlag == 1 && bean.promotion.isLongTime == 0) {
						bean.stateFlag = 5;
						filterGoods.add(bean);
					}
				}
			} else if (activity.limit == 4) { // 热销商品特殊处理，只查询isHot==1的商品
				for (int i = 0; i < activity.goods.size(); i++) {
					GoodsBean bean = activity.goods.get(i);
					if (bean.isHot == 1) {
						filterGoods.add(bean);
					}
				}
			}
		} else {
			// With no limit every good is kept, but the same relabel to 5 still applies; the price
			// comparators treat any stateFlag above zero as using the promotion price.
			for (int i = 0; i < activity.goods.size(); i++) { // 普通商品同样检查促销和推荐商品状态
				GoodsBean bean = activity.goods.get(i);
				if (bean.stateFlag == 1 && bean.promotion.isLongTime == 0) {
					bean.stateFlag = 5;
				}
				filterGoods.add(bean);
			}

		}

		activity.goods = filterGoods;
		// Sorting happens here on the worker thread, before the adapter receives the list.
		activity.sortGoods(activity.goods);
		return activity.goods;
	}

	/**
	 * 填充本地商品到商品列表
	 */
	protected void showGoods(List<GoodsBean> goods) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.goodsAdapter.setGoods(goods);
		activity.goodsList.setAdapter(activity.goodsAdapter);
		activity.goodsNumText.setText("(" + goods.size() + ")");
		// Default ordering is shown in dark red; the price, sales and storage headers go back to
		// black with the neutral arrow image.
		activity.normalSortText.setTextColor(Color.rgb(164, 1, 1));
		activity.priceSortText.setTextColor(Color.BLACK);
		activity.priceSortImage
				.setImageResource(R.drawable.goods_list_sort_img_n);
		activity.salesSortText.setTextColor(Color.BLACK);
		activity.salesSortImage
				.setImageResource(R.drawable.goods_list_sort_img_n);

		activity.storageSortText.setTextColor(Color.BLACK);
		activity.storageSortImage
				.setImageResource(R.drawable.goods_list_sort_img_n);

		// These flags are reset only after the adapter holds the new list.
		activity.selectAllEnabled = true;
		activity.editing = false;
		activity.refreshing = false;
		activity.running = false;
		super.onPostExecute(goods);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadGoods((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showGoods((List<GoodsBean>) result);
	}
}
