package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * Loads all visible goods off the UI thread, then switches the fragment between the single-item
 * list and the draggable list.
 */
class GoodsListLoadTask  extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment activity;

	GoodsListLoadTask(GoodsFragment activity) {
		this.activity = activity;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		// The result is stored on the fragment in onPostExecute, so the drag-sort restore in
		// GoodsActionHandler works on this same list.
		return GoodsDao.getInstance().queryAllVisible();
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		activity.goodsItems = result;
		if (null != result && result.size() > 0) {
			activity.goodsNumText.setText("(" + result.size() + ")");
			activity.sortByMode(result);
			activity.goodsAdapter.setItems(result);
			activity.goodsAdapter.notifyDataSetChanged();
			activity.loadingText.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.GONE);
			// The refresh spinner is started only while MainActivity.sessionCount is 0.
			if (MainActivity.sessionCount == 0) activity.swipeRefresh.setRefreshing(true);
			// Zero or one item uses singleGoodsList. Two or more use dragListView, and the single
			// list's adapter is detached.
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
			// A null or empty result shows (0) and the empty-list hint in loadingText.
			if (MainActivity.sessionCount == 0) activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.goodsAdapter.setItems(result);
			activity.goodsAdapter.notifyDataSetChanged();
			activity.goodsNumText.setText("(0)");
			activity.loadingText.setText("当前商品为空\n点击右上角\u201C+\u201D\n可添加商品");
			activity.loadingText.setVisibility(View.VISIBLE);
		}
		super.onPostExecute(result);
	}
}
