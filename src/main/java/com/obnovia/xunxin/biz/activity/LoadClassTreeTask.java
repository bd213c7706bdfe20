/*
 * Reads store sub-classes through ClassDao off the UI thread. Then, on the UI thread, it either
 * hides the class bar when there are none, or rebuilds the class tree inside treeScrollView and
 * scrolls it to the top.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

class LoadClassTreeTask extends AsyncTask<String, String, List> {
	final BatchEditGoodsActivity activity;

	LoadClassTreeTask(BatchEditGoodsActivity batchEditGoodsActivity) {
		activity = batchEditGoodsActivity;
	}

	protected List loadClasses(String... params) {
		return ClassDao.getInstance().getStoreSubClasses();
	}

	protected void showClasses(List result) {
		if (result == null || result.size() == 0) { // 无分类则隐藏分类栏
			this.activity.classLayout.setVisibility(View.GONE);
		} else { // 有分类则继续加载分类树并插入控件
			this.activity.classLayout.setVisibility(View.VISIBLE);
			this.activity.buildLevelViews(result, "sync");
			// Both containers are cleared before classTree is added back. A view that still has a
			// parent cannot be added to another, and old rows would otherwise stay.
			this.activity.classTree.removeAllViews();
			this.activity.treeScrollView.removeAllViews();
			this.activity.classTree.setLevelViews(this.activity.levelViews);
			this.activity.classTree.setLevelSpacing(150);
			this.activity.treeScrollView.addView(this.activity.classTree);
			// Posting queues the scroll after the pending layout, so fullScroll measures the new
			// tree.
			this.activity.treeScrollView.post(new ScrollTopRunnable(this));

		}

		super.onPostExecute(result);
	}

	/* （非 Javadoc）
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected List doInBackground(String... params) {
		return loadClasses(params);
	}

	/* （非 Javadoc）
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(List result) {
		showClasses(result);
	}
}
