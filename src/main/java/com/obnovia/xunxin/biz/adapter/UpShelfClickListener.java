/*
 * Puts a row's goods on shelf. If the number of visible goods is under the store's limit, it marks
 * the bean as state 1 and sends a state-change request; otherwise it shows an upgrade dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.xunxin.biz.view.AppUtils;

class UpShelfClickListener implements View.OnClickListener {
    final GoodsDownshelfAdapter adapter;

    UpShelfClickListener(GoodsDownshelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.loadingView.setVisibility(View.VISIBLE);
        GoodsDao goodsDao = GoodsDao.getInstance();

        // For example, 49 visible goods with a limit of 50 proceeds, while 50 of 50 shows the
        // upgrade dialog.
        if (goodsDao.countVisible() < StorePrefs.getInstance().getGoodsCount()) {
            adapter.upShelfGoods = (GoodsBean) v.getTag();

            // Set on the shared bean before the request is sent, and a failed reply does not reset
            // it.
            adapter.upShelfGoods.state = 1;

            // Request code 0 sends the reply to GoodsHandler's up-shelf branch.
            new GoodsHttpInterface(adapter.context, adapter.handler, 0).changeGoodsState(adapter.upShelfGoods);
        } else {
            adapter.loadingView.setVisibility(View.GONE);
            AppUtils.showUpgradeDialog(adapter.context, "您的商品容量已满，升级VIP等级后会有更大的容量", StorePrefs.getInstance().loadStoreStats().goodsGrade);
        }
    }
}
