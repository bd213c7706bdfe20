/*
 * Loads every visible goods item off the main thread. It then stores the list on the fragment,
 * sorts it by the current mode and binds it to the adapter. A single item is shown in
 * singleGoodsList and a longer list in dragListView. An empty or null result shows the empty-state
 * text instead.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class GoodsListLoadTask  extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment fragment;

	GoodsListLoadTask(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		// The result is stored on the fragment in onPostExecute, so the drag-sort restore in
		// GoodsActionHandler works on this same list.
		return GoodsDao.getInstance().queryAllVisible();
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		// Assigned before the null check, so goodsItems may become null.
		fragment.goodsItems = result;
		if (null != result && result.size() > 0) {
			fragment.goodsNumText.setText("(" + result.size() + ")");
			fragment.sortByMode(result);
			fragment.goodsAdapter.setItems(result);
			fragment.goodsAdapter.notifyDataSetChanged();
			fragment.loadingText.setVisibility(View.GONE);
			fragment.loadingLayout.setVisibility(View.GONE);
			if (MainActivity.sessionCount == 0) fragment.swipeRefresh.setRefreshing(true);
			// Here size is at least 1, so only a single item takes singleGoodsList. Two or more
			// items switch to dragListView and detach the adapter from the single list.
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
			if (MainActivity.sessionCount == 0) fragment.loadingLayout.setVisibility(View.VISIBLE);
			fragment.goodsAdapter.setItems(result);
			fragment.goodsAdapter.notifyDataSetChanged();
			fragment.goodsNumText.setText("(0)");
			fragment.loadingText.setText("当前商品为空\n点击右上角\u201C+\u201D\n可添加商品");
			fragment.loadingText.setVisibility(View.VISIBLE);
		}
		super.onPostExecute(result);
	}
}
