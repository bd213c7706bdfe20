/*
 * Fetches the platform sub-classes off the UI thread and turns them into the category tree. A null
 * or empty result hides the class panel. Otherwise showGroups rebuilds the activity's category
 * nodes and puts the tree view back into the emptied scroll container. It then posts
 * GoodsGroupScrollToTopRunnable on that container, so the runnable runs after the view has been
 * added.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

class GoodsGroupLoadTask extends AsyncTask<String, Integer, List<GoodsClass>> {
    final GoodsHouseActivity activity;

    GoodsGroupLoadTask(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    protected List<GoodsClass> loadGroups(String... params) {
        return ClassDao.getInstance().getPlatformSubClasses();
    }

    protected void showGroups(List<GoodsClass> list) {
        if ((list == null) || (list.size() == 0)) {
            this.activity.classLayout.setVisibility(View.GONE);
            super.onPostExecute(list);
            return;
        }
        this.activity.classLayout.setVisibility(View.VISIBLE);
        this.activity.buildCategoryTree(list, "sync");
        // Both containers are cleared before the tree is added again. A view can have only one
        // parent, so adding treeView on a second load without first removing it from scrollLayout
        // would fail.
        this.activity.treeView.removeAllViews();
        this.activity.scrollLayout.removeAllViews();
        this.activity.treeView.setNodes(this.activity.categoryNodes);
        this.activity.treeView.setIndent(150);
        this.activity.scrollLayout.addView(this.activity.treeView);
        this.activity.scrollLayout.post(new GoodsGroupScrollToTopRunnable(this));
        super.onPostExecute(list);
    }

    protected List<GoodsClass> doInBackground(String... params) {
        return loadGroups(params);
    }

    protected void onPostExecute(List<GoodsClass> list) {
        showGroups(list);
    }
}
