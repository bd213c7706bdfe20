/*
 * Background load of goods with no category. It sets the activity's sortId to "-1", reads
 * unclassified goods from GoodsDao, filters them by the activity's limit and sorts them with the
 * activity's sortGoods. On the UI thread it then shows the count and hands the list to the
 * adapter. The filter rules match LoadGoodsTask and SearchGoodsTask; only the query and the sortId
 * differ. activity.goods is replaced from the worker thread, so the UI reads the list this task
 * built.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LoadAllGoodsTask
 * @Description: 加载所有商品
 * 
 */
class LoadAllGoodsTask extends AsyncTask {
	final SendGoodsActivity activity;

	LoadAllGoodsTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	protected List<GoodsBean> loadAllGoods(String... params) {
		// Set before the query so sortId reflects this view; SearchGoodsTask stores a category id
		// there instead.
		activity.sortId = "-1";
		activity.goods = GoodsDao.getInstance().queryUnclassifiedGoods();
		List<GoodsBean> filterGoods = new ArrayList<GoodsBean>();

		// Limits 1, 2 and 4 each keep a subset, any other positive limit leaves filterGoods empty,
		// and a limit of 0 or below keeps every good.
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
						// The flag is rewritten on the bean itself, so the change stays on the
						// objects the DAO returned.
						bean.stateFlag = 5;
						filterGoods.add(bean);
					}
				}
			} else if (activity.limit == 4) { // 热销商品特殊处理，只保留热销标志的商品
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

		activity.goods = filterGoods;
		// Sorting runs on the worker thread, before the list reaches the adapter.
		activity.sortGoods(activity.goods);
		return activity.goods;
	}

	protected void showAllGoods(List<GoodsBean> result) {
		super.onPostExecute(result);
		activity.goodsNumText.setText("(" + result.size() + ")");
		activity.goodsAdapter.setGoods(result);
		activity.goodsList.setAdapter(activity.goodsAdapter);
		activity.goodsAdapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadAllGoods((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showAllGoods((List<GoodsBean>) result);
	}
}
