/*
 * Searches GoodsHouseDao by goods-class id in the background and shows the matches in
 * GoodsHouseActivity's list, reusing goodsAdapter with the current checkable flag.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;

import java.util.List;

class GoodsHouseSearchGoodsTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final GoodsHouseActivity activity;

    GoodsHouseSearchGoodsTask(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    protected List<GoodsBean> searchGoods(String... params) {
        // params[0] is the class id string, so execute with no argument makes this index throw.
        // Keeping the result in currentGoods lets later select-all toggles rebind this search
        // result instead of the full list.
        activity.currentGoods = GoodsHouseDao.getInstance().findByGcId(params[0]);
        return this.activity.currentGoods;
    }

    protected void showSearchResult(List<GoodsBean> list) {
        super.onPostExecute(list);
        this.activity.goodsAdapter.setGoods(list, Boolean.valueOf(this.activity.checkable));
        this.activity.listView.setAdapter(this.activity.goodsAdapter);
        this.activity.goodsAdapter.notifyDataSetChanged();
    }

    protected List<GoodsBean> doInBackground(String... params) {
        return searchGoods(params);
    }

    protected void onPostExecute(List<GoodsBean> list) {
        showSearchResult(list);
    }
}
