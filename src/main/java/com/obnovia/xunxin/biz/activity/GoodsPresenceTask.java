/*
 * Checks off the main thread whether any goods are unclassified and keeps
 * fragment.hasUncategorized in step. It resets the tree only when the flag turns from false to
 * true.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class GoodsPresenceTask extends AsyncTask<String, Integer, List<GoodsBean>> {
	
	final GoodsFragment fragment;

	GoodsPresenceTask(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<GoodsBean> doInBackground(String... params) {
		return GoodsDao.getInstance().queryUnclassifiedGoods();
	}
	
	@Override
	protected void onPostExecute(List<GoodsBean> result) {
		if (null != result && result.size() > 0) {
			if (!fragment.hasUncategorized) {
				fragment.resetTree();
				fragment.hasUncategorized = true;
			}
		} else {
			// An empty or null result clears the flag without resetting the tree.
			fragment.hasUncategorized = false;
		}
		super.onPostExecute(result);
	}
}
