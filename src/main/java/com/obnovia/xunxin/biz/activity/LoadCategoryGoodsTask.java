package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * Loads goods for a given category id.
 */
class LoadCategoryGoodsTask extends AsyncTask {
    final BatchEditGoodsActivity activity;

    LoadCategoryGoodsTask(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Queries goods by category ID and sorts by name. */
    protected List loadByCategory(String... params) {
        // Runs on the background thread. params[0] must exist, so execute needs a one-element
        // String[]; categoryId changes before the query runs.
        activity.categoryId = params[0];
        List goods = GoodsDao.getInstance().queryVisibleByCategory(params[0]);
        activity.sortByName(goods);
        return goods;
    }

    /** Updates the list view and item count. */
    protected void updateList(List data) {
        super.onPostExecute(data);
        activity.goodsItems = data;
        activity.goodsNumText.setText("(" + data.size() + ")");
        activity.goodsAdapter.setGoods(data);
        activity.goodsList.setAdapter(activity.goodsAdapter);
        activity.goodsAdapter.notifyDataSetChanged();
    }

    // -- AsyncTask overrides --

    @Override
    protected Object doInBackground(Object... params) {
        return loadByCategory((String[]) params);
    }

    @Override
    protected void onPostExecute(Object data) {
        updateList((List) data);
    }
}
