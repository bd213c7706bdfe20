package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

/**
 * Loads store subclasses and rebuilds the class tree inside treeScroll with an indentation of 150.
 */
class ClassListLoadTask  extends AsyncTask<String, Integer, List<GoodsClass>> {
	
	final GoodsFragment activity;

	ClassListLoadTask(GoodsFragment activity) {
		this.activity = activity;
	}
	
	@Override
	protected List<GoodsClass> doInBackground(String... params) {
		return ClassDao.getInstance().getStoreSubClasses();
	}
	
	@Override
	protected void onPostExecute(List<GoodsClass> result) {
		activity.buildClassTree(result, "sync");
		activity.classTree.removeAllViews();
		// Emptying treeScroll detaches classTree, so it can be added again without a parent
		// conflict.
		activity.treeScroll.removeAllViews();
		activity.classTree.setNodes(activity.itemViews);
		activity.classTree.setIndentation(150);
		activity.treeScroll.addView(activity.classTree);
		// The scroll is posted so it runs after the new tree has been laid out.
		activity.treeScroll.post(new ClassScrollTopRunnable(this));
		super.onPostExecute(result);
	}
}
