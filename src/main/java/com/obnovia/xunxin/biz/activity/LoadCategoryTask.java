/*
 * Loads the store's sub-categories from ClassDao off the main thread, then rebuilds the category
 * tree view on the UI thread. A null or empty result hides the category layout instead. The
 * arguments passed to execute are cast to String[] but are not read.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

/**
 * 获取商品分类
 */
class LoadCategoryTask extends AsyncTask {
    final BatchOperationGoodsActivity activity;

    LoadCategoryTask(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to receive a String[], as in execute(new String[0]); separate
        // arguments arrive as an Object[] and throw ClassCastException here.
        return loadCategories((String[]) params);
    }

    @Override
    protected void onPostExecute(Object goodsClasses) {
        showCategories((List) goodsClasses);
    }

    protected List loadCategories(String...params) {
        List goodsClassBeans = ClassDao.getInstance().getStoreSubClasses();

        return goodsClassBeans;
    }

    protected void showCategories(List goodsClasses) {
        if (goodsClasses != null && goodsClasses.size() != 0)  {
            activity.classLayout.setVisibility(View.VISIBLE);
            activity.buildTree(goodsClasses, "sync");
            activity.classTree.removeAllViews();
            // treeScroll is emptied before addView because a view that already has a parent cannot
            // be added again on a second run.
            activity.treeScroll.removeAllViews();
            activity.classTree.setNodes(activity.treeItems);
            activity.classTree.setIndentWidth(150);
            activity.treeScroll.addView(activity.classTree);
            // Posted so it runs on a later pass of the UI queue, after this view change.
            activity.treeScroll.post(new CategoryScrollToTopRunnable(this));
        } else {
            activity.classLayout.setVisibility(View.GONE);
        }

        super.onPostExecute(goodsClasses);
    }
}
