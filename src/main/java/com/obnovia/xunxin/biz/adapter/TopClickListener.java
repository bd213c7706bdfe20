/*
 * Toggles pinning for a goods. An unpinned goods gets a top value above the stored maximum, and a
 * pinned one is reset to 0. Both paths show progress, park the goods in adapter.topGoods and send
 * the state change under code 3, and handler case 3 saves and re-sorts the list.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class TopClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    private final GoodsBean goods;

    TopClickListener(GoodsListAdapter adapter, GoodsBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if (goods.top == 0) {
            adapter.progressView.setVisibility(View.VISIBLE);
            // For example, getMaxTop returning 7 gives top 9, which GoodsComparator sorts ahead of
            // any goods whose top is 7 or less.
            double val = GoodsDao.getInstance().getMaxTop() + 2;
            goods.top = val;
            adapter.topGoods = goods;
            GoodsHttpInterface httpInterface = new GoodsHttpInterface(adapter.context,
                    adapter.handler, 3);
            httpInterface.changeGoodsState(goods);
        } else {
            adapter.progressView.setVisibility(View.VISIBLE);
            // Zero moves the goods into the unpinned group, which is ordered by sort after the
            // next re-sort.
            goods.top = 0;
            adapter.topGoods = goods;
            GoodsHttpInterface httpInterface = new GoodsHttpInterface(adapter.context,
                    adapter.handler, 3);
            httpInterface.changeGoodsState(goods);
        }
    }
}
