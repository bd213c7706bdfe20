/*
 * Background search of visible goods in one category. params[0] is the category id; it is stored
 * as the activity's sortId and passed to GoodsDao. The result is filtered by limit, sorted, then
 * shown with its count on the UI thread. The filter rules match the other load tasks.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchGoodsTask
 * @Description: 查询商品即异步加载商品内容到商品列表
 * 
 */
class SearchGoodsTask extends AsyncTask {
	final SendGoodsActivity activity;

	SearchGoodsTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	protected List<GoodsBean> searchGoods(String... params) {
		// params must hold at least one element; an empty call throws
		// ArrayIndexOutOfBoundsException before any query runs.
		activity.sortId = params[0];
		activity.goods = GoodsDao.getInstance().queryVisibleByCategory(
				params[0]);
		List<GoodsBean> filterGoods = new ArrayList<GoodsBean>();

		// Example with limit 4: of goods with isHot 1, 0 and 1, only the two hot ones are kept and
		// their stateFlag is left unchanged.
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
					if (bean.stateFlag == 1 && bean.promotion.isLongTime == 0) {
						bean.stateFlag = 5;
						filterGoods.add(bean);
					}
				}
			} else if (activity.limit == 4) { // 热销商品，只保留isHot==1的商品
				for (int i = 0; i < activity.goods.size(); i++) {
					GoodsBean bean = activity.goods.get(i);
					if (bean.isHot == 1) {
						filterGoods.add(bean);
					}
				}
			}
		} else {
			for (int i = 0; i < activity.goods.size(); i++) { // 普通商品同样检查促销和推荐商品状态
				GoodsBean bean = activity.goods.get(i);
				if (bean.stateFlag == 1 && bean.promotion.isLongTime == 0) {
					bean.stateFlag = 5;
				}
				filterGoods.add(bean);
			}

		}

		// activity.goods is replaced by the filtered list, so the activity afterwards sees only
		// the goods shown.
		activity.goods = filterGoods;
		activity.sortGoods(activity.goods);
		return activity.goods;
	}

	protected void showSearchResult(List<GoodsBean> result) {
		// Unlike LoadGoodsTask, this step neither hides the loading layout nor resets the sort
		// header and flags.
		super.onPostExecute(result);
		activity.goodsNumText.setText("(" + result.size() + ")");
		activity.goodsAdapter.setGoods(result);
		activity.goodsList.setAdapter(activity.goodsAdapter);
		activity.goodsAdapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return searchGoods((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSearchResult((List<GoodsBean>) result);
	}
}
