/*
 * Loads the uncategorized goods off the UI thread and shows them in the activity's list.
 * loadAllGoods runs from doInBackground and also writes its result into the activity's
 * currentGoods. showAllGoods runs from onPostExecute, passes that list and the checkable flag to
 * the adapter, and then reattaches the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;

import java.util.List;

class AllGoodsLoadTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final GoodsHouseActivity activity;

    AllGoodsLoadTask(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    protected List<GoodsBean> loadAllGoods(String... params) {
        activity.currentGoods = GoodsHouseDao.getInstance().findUncategorized();
        return this.activity.currentGoods;
    }

    protected void showAllGoods(List<GoodsBean> list) {
        // Calls the base onPostExecute, not this class's override, so it does not loop back into
        // showAllGoods.
        super.onPostExecute(list);
        this.activity.goodsAdapter.setGoods(list, Boolean.valueOf(this.activity.checkable));
        this.activity.listView.setAdapter(this.activity.goodsAdapter);
        this.activity.goodsAdapter.notifyDataSetChanged();
    }

    protected List<GoodsBean> doInBackground(String... params) {
        return loadAllGoods(params);
    }

    protected void onPostExecute(List<GoodsBean> list) {
        showAllGoods(list);
    }
}
