/*
 * Fetches goods without a category from GoodsDao in the background, stores them as the activity's
 * current list with categoryId set to "-1", and sorts them. On the UI thread it then shows the
 * count and hands the list to the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * 获取无分类商品
 */
class LoadUncategorizedGoodsTask extends AsyncTask {
    final BatchOperationGoodsActivity activity;

    LoadUncategorizedGoodsTask(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // As in the category task, execute must be given a String[] or this cast throws
        // ClassCastException.
        return loadUncategorized((String[]) params);
    }

    @Override
    protected void onPostExecute(Object goods) {
        showUncategorized((List<GoodsBean>) goods);
    }

    protected List<GoodsBean> loadUncategorized(String...params) {
        activity.categoryId = "-1";
        activity.goodsList = GoodsDao.getInstance().queryUnclassifiedGoods();
        // Sorting happens before the return, so the adapter receives the list already in the
        // activity's order.
        activity.sortList(activity.goodsList);
        return activity.goodsList;
    }

    protected void showUncategorized(List<GoodsBean> goods) {
        // Like BatchOperationSearchGoodsTask, this updates the count and list but leaves the sort headers and
        // flags unchanged.
        super.onPostExecute(goods);
        // Example: 12 goods show "(12)"; an empty list shows "(0)", and a null list would throw
        // here.
        activity.goodsNumText.setText("(" + goods.size() + ")");
        activity.goodsAdapter.setGoods(goods);
        activity.goodsListView.setAdapter(activity.goodsAdapter);
        activity.goodsAdapter.notifyDataSetChanged();
    }
}
