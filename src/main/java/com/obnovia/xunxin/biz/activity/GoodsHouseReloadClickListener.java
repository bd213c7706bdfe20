/*
 * Reloads all goods from GoodsHouseDao synchronously on the click's thread, rebinds them with the
 * current checkable flag and returns the activity to common mode through showCommonMode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;

class GoodsHouseReloadClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    GoodsHouseReloadClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // This replaces any search result held in currentGoods with the full list.
        this.activity.currentGoods = GoodsHouseDao.getInstance().findAll();
        this.activity.goodsAdapter.setGoods(this.activity.currentGoods, Boolean.valueOf(this.activity.checkable));
        this.activity.listView.setAdapter(this.activity.goodsAdapter);
        this.activity.goodsAdapter.notifyDataSetChanged();
        this.activity.showCommonMode();
    }
}
