/*
 * Loads every stored goods record through GoodsHouseDao off the UI thread and keeps it in
 * activity.currentGoods. Then, on the UI thread, it binds the list, counts goods with a negative
 * stateFlag and switches between the list and the no-data tip.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;

import java.util.List;

public class GoodsHouseLoadTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final GoodsHouseActivity activity;

    public GoodsHouseLoadTask(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    protected List<GoodsBean> loadGoods(String... param) {
        // Runs on the AsyncTask worker thread, so currentGoods is already replaced when
        // onPostExecute receives the same list.
        activity.currentGoods = GoodsHouseDao.getInstance().findAll();
        return this.activity.currentGoods;
    }

    protected void showGoods(List<GoodsBean> list) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.goodsAdapter.setGoods(list, Boolean.valueOf(this.activity.checkable));
        this.activity.listView.setAdapter(this.activity.goodsAdapter);
        int i = 0;
        // Counts entries with stateFlag below 0; flags 1, -1, 0 and -2 give 2 in notSjNumView.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).stateFlag < 0) {
                i++;
            }
        }
        this.activity.notSjNumView.setText(String.valueOf(i));
        // An empty result hides the list and shows noDataTips; a non-empty one does the reverse.
        if ((list == null) || (list.size() == 0)) {
            this.activity.noDataTips.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
            super.onPostExecute(list);
            return;
        }
        this.activity.noDataTips.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
        super.onPostExecute(list);
    }

    protected List<GoodsBean> doInBackground(String... params) {
        return loadGoods(params);
    }

    protected void onPostExecute(List<GoodsBean> list) {
        showGoods(list);
    }
}
