/*
 * Loads the visible goods of one category on a background thread and sorts them into the
 * activity's goodsList. The category id is taken from params[0] and also kept as the activity's
 * categoryId. On the UI thread, it shows the count and reattaches and refreshes the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class BatchOperationSearchGoodsTask extends AsyncTask {
    final BatchOperationGoodsActivity activity;

    BatchOperationSearchGoodsTask(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast requires the params array to be an actual String[].
        // BatchOperationTreeItemClickListener passes a one-element String[].
        return searchGoods((String[]) params);
    }

    @Override
    protected void onPostExecute(Object goods) {
        showSearchResult((List<GoodsBean>) goods);
    }

    protected List<GoodsBean> searchGoods(String...params) {
        // params[0] is the category id as text. An empty params array throws
        // ArrayIndexOutOfBoundsException here.
        activity.categoryId = params[0];
        activity.goodsList = GoodsDao.getInstance().queryVisibleByCategory(params[0]);
        activity.sortList(activity.goodsList);
        return activity.goodsList;
    }

    protected void showSearchResult(List<GoodsBean> goods) {
        // Unlike BatchOperationLoadGoodsTask, this leaves the sort headers and flags as they are.
        super.onPostExecute(goods);
        // Fifteen goods in the category, for example, show as "(15)".
        activity.goodsNumText.setText("(" + goods.size() + ")");
        activity.goodsAdapter.setGoods(goods);
        activity.goodsListView.setAdapter(activity.goodsAdapter);
        activity.goodsAdapter.notifyDataSetChanged();
    }
}
