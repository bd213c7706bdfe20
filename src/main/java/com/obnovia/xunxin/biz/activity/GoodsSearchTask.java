/*
 * Loads the visible goods of one category, passed as the first execute parameter, and sorts them
 * on a background thread into fragment.goodsItems. On the main thread the count label and adapter
 * are updated. A list of zero or one item goes to singleGoodsList, while longer lists go to
 * dragListView.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class GoodsSearchTask extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment fragment;

	GoodsSearchTask(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		fragment.goodsItems = GoodsDao.getInstance().queryVisibleByCategory(params[0]);
		fragment.sortByMode(fragment.goodsItems);
		return fragment.goodsItems;
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		super.onPostExecute(result);
		if (null != result && result.size() > 0) {
			fragment.goodsNumText.setText("(" + result.size() + ")");
			fragment.loadingText.setVisibility(View.GONE);
		}else {
			// An empty result sets the count to (0) but leaves loadingText as it was.
			fragment.goodsNumText.setText("(0)");
		}
		fragment.goodsAdapter.setItems(result);
		if (result.size() <= 1) {
			fragment.singleGoodsList.setAdapter(fragment.goodsAdapter);
			fragment.singleGoodsList.setVisibility(View.VISIBLE);
			fragment.dragListView.setVisibility(View.GONE);
		} else {
			fragment.singleGoodsList.setAdapter(null);
			fragment.singleGoodsList.setVisibility(View.GONE);
			fragment.dragListView.setVisibility(View.VISIBLE);
		}
		fragment.goodsAdapter.notifyDataSetChanged();
	}
	
	

}
