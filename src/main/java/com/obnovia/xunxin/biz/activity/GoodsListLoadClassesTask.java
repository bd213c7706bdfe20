/*
 * Fetches store sub-classes from ClassDao in the background, then on the UI thread rebuilds
 * GoodsFragment's class tree and scrolls it to the top. The raw AsyncTask's parameters are cast,
 * so execute must receive a String array itself, and the result must be a List.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

class GoodsListLoadClassesTask extends AsyncTask {

    GoodsListLoadClassesTask(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadInBackground(String... args) {
        return ClassDao.getInstance().getStoreSubClasses();
    }

    protected void showClasses(List result) {
        List items = result;
        fragment.buildClassTree(items, "");
        fragment.classTree.removeAllViews();
        // treeScroll is emptied before classTree is added back, because a view that still has a
        // parent cannot be added again.
        fragment.treeScroll.removeAllViews();
        // itemViews is read only after buildClassTree has run on the new items.
        fragment.classTree.setNodes(fragment.itemViews);
        fragment.classTree.setIndentWidth(150);
        fragment.treeScroll.addView(fragment.classTree);
        fragment.treeScroll.post(new TopScrollRunnable(this));
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadInBackground((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showClasses((List)obj);
    }

    final GoodsFragment fragment;
}
