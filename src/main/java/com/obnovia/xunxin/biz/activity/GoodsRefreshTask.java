package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * Shows the unclassified goods. When none remain, it clears the flag, resets classId to 0,
 * rebuilds the tree and loads all visible goods instead.
 */
class GoodsRefreshTask extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment activity;

	GoodsRefreshTask(GoodsFragment activity) {
		this.activity = activity;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		activity.goodsItems = GoodsDao.getInstance().queryUnclassifiedGoods();
		activity.sortByMode(activity.goodsItems);
		return activity.goodsItems;
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		super.onPostExecute(result);
		if (null != result && result.size() > 0) {
			activity.goodsNumText.setText("(" + result.size() + ")");
			activity.goodsAdapter.setItems(result);
			activity.goodsAdapter.notifyDataSetChanged();
			activity.loadingText.setVisibility(View.GONE);
			if (result.size() <= 1) {
				activity.singleGoodsList.setAdapter(activity.goodsAdapter);
				activity.singleGoodsList.setVisibility(View.VISIBLE);
				activity.dragListView.setVisibility(View.GONE);
			} else {
				activity.singleGoodsList.setAdapter(null);
				activity.singleGoodsList.setVisibility(View.GONE);
				activity.dragListView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.hasUncategorized = false;
			activity.classId = 0;
			activity.resetTree();
			// A new task is needed here because an AsyncTask instance can be executed only once.
			new GoodsListLoadTask(activity).execute();
		}
	}
}
