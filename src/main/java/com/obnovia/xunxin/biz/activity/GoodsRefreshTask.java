/*
 * Shows the unclassified goods: the list is fetched and sorted on a background thread straight
 * into fragment.goodsItems, then bound on the main thread. When none remain, it clears the
 * uncategorized state, selects classId 0 and resets the tree. It then falls back to
 * GoodsListLoadTask to show all visible goods.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class GoodsRefreshTask extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment fragment;

	GoodsRefreshTask(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		// goodsItems is written from the worker thread, so the fragment's list changes before
		// onPostExecute runs.
		fragment.goodsItems = GoodsDao.getInstance().queryUnclassifiedGoods();
		fragment.sortByMode(fragment.goodsItems);
		return fragment.goodsItems;
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		super.onPostExecute(result);
		if (null != result && result.size() > 0) {
			fragment.goodsNumText.setText("(" + result.size() + ")");
			fragment.goodsAdapter.setItems(result);
			fragment.goodsAdapter.notifyDataSetChanged();
			fragment.loadingText.setVisibility(View.GONE);
			if (result.size() <= 1) {
				fragment.singleGoodsList.setAdapter(fragment.goodsAdapter);
				fragment.singleGoodsList.setVisibility(View.VISIBLE);
				fragment.dragListView.setVisibility(View.GONE);
			} else {
				fragment.singleGoodsList.setAdapter(null);
				fragment.singleGoodsList.setVisibility(View.GONE);
				fragment.dragListView.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.hasUncategorized = false;
			fragment.classId = 0;
			fragment.resetTree();
			new GoodsListLoadTask(fragment).execute();
		}
	}
}
