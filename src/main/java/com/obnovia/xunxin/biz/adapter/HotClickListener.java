/*
 * Toggles the goods' isHot between 0 and 1 in memory, parks the goods in adapter.hotGoods and
 * sends the new exposure value under request code 1. GoodsResultHandler then runs a sync under
 * code 2 before saving and redrawing.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class HotClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;
    private final GoodsBean goods;

    HotClickListener (GoodsListAdapter adapter, GoodsBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Only 0 becomes hot; every other value, including 1, becomes 0.
        if (goods.isHot == 0) {
            goods.isHot = 1;//热卖

            // Both branches park the goods so that handler case 2 saves whichever goods was
            // clicked last.
            adapter.hotGoods = goods;
            GoodsHttpInterface httpInterface = new GoodsHttpInterface(
                    adapter.context, adapter.handler,
                    1);
            httpInterface.updateGoodsExposure(goods.goodsId, 1, -1L, -1L);

        } else {
            goods.isHot = 0;//非热卖

            adapter.hotGoods = goods;
            GoodsHttpInterface httpInterface = new GoodsHttpInterface(
                    adapter.context, adapter.handler,
                    1);
            httpInterface.updateGoodsExposure(goods.goodsId, 0, -1L, -1L);
        }
    }
}
