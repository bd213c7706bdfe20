/*
 * Loads the store's goods classes on a background thread. Back on the main thread, it rebuilds the
 * fragment's class tree inside treeScroll and scrolls that tree to the top.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

class ClassListLoadTask  extends AsyncTask<String, Integer, List<GoodsClass>> {
	
	final GoodsFragment fragment;

	ClassListLoadTask(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<GoodsClass> doInBackground(String... params) {
		return ClassDao.getInstance().getStoreSubClasses();
	}
	
	@Override
	protected void onPostExecute(List<GoodsClass> result) {
		fragment.buildClassTree(result, "sync");
		fragment.classTree.removeAllViews();
		// treeScroll is emptied before addView because a view that still has a parent cannot be
		// added again.
		fragment.treeScroll.removeAllViews();
		fragment.classTree.setNodes(fragment.itemViews);
		fragment.classTree.setIndentation(150);
		fragment.treeScroll.addView(fragment.classTree);
		fragment.treeScroll.post(new ClassScrollTopRunnable(this));
		super.onPostExecute(result);
	}
}
