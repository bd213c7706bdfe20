/*
 * Reads the store's subclasses from ClassDao in the background. On the UI thread it hides the
 * class panel when there are none; otherwise it builds the category tree from them, shows it and
 * scrolls it to the top.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

/**
 * @ClassName: LoadSyncGoodsTask
 * @Description: 加载同步的商品分类
 * 
 */
class LoadSyncGoodsTask extends AsyncTask {
	final SendGoodsActivity activity;

	LoadSyncGoodsTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	protected List loadSyncGoods(String... params) {
		return ClassDao.getInstance().getStoreSubClasses();
	}

	protected void showSyncGoods(List result) {
		// A null result is handled the same way as an empty one.
		if (result == null || result.size() == 0) {
			// 未同步到商品分类，不显示分类列表
			activity.classLayout.setVisibility(View.GONE);
		} else {
			activity.classLayout.setVisibility(View.VISIBLE);
			activity.buildCategoryList(result, "sync");
			// Both containers are emptied before the tree is added again, because a view can have
			// only one parent and a repeat run would otherwise add it twice.
			activity.treeView.removeAllViews();
			activity.treeScroll.removeAllViews();
			activity.treeView.setNodes(activity.treeNodes);
			activity.treeView.setIndent(150);
			activity.treeScroll.addView(activity.treeView);
			// Posted so the scroll runs after the new tree has been laid out.
			activity.treeScroll.post(new ScrollToTopRunnable(this));
		}

		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSyncGoods((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSyncGoods((List) result);
	}
}
