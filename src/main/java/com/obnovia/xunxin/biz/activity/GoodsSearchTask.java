package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * Loads the visible goods of one category, whose id is the first execute argument.
 */
class GoodsSearchTask extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment activity;

	GoodsSearchTask(GoodsFragment activity) {
		this.activity = activity;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		activity.goodsItems = GoodsDao.getInstance().queryVisibleByCategory(params[0]);
		// Sorting runs in the background, so the UI step only binds an already ordered list.
		activity.sortByMode(activity.goodsItems);
		return activity.goodsItems;
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		super.onPostExecute(result);
		// loadingText is hidden only when there are results. An empty search leaves its visibility
		// unchanged.
		if (null != result && result.size() > 0) {
			activity.goodsNumText.setText("(" + result.size() + ")");
			activity.loadingText.setVisibility(View.GONE);
		}else {
			activity.goodsNumText.setText("(0)");
		}
		activity.goodsAdapter.setItems(result);
		// Zero or one result shows singleGoodsList. More results switch to dragListView.
		if (result.size() <= 1) {
			activity.singleGoodsList.setAdapter(activity.goodsAdapter);
			activity.singleGoodsList.setVisibility(View.VISIBLE);
			activity.dragListView.setVisibility(View.GONE);
		} else {
			activity.singleGoodsList.setAdapter(null);
			activity.singleGoodsList.setVisibility(View.GONE);
			activity.dragListView.setVisibility(View.VISIBLE);
		}
		activity.goodsAdapter.notifyDataSetChanged();
	}
	
	

}
