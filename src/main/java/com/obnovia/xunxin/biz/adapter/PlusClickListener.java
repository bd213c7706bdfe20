/*
 * Raises a goods item's cart count by one on each plus click, with no upper limit. It then redraws
 * the owning adapter's rows and posts message code 2 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class PlusClickListener implements View.OnClickListener {
    final OrderGoodsAdapter CS;

    private final GoodsBean goods;

    PlusClickListener(OrderGoodsAdapter cs, GoodsBean goods) {
        CS = cs;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
            goods.cartNum++;
            CS.notifyDataSetChanged();
            Message msg = new Message();
            msg.what = 2;
            CS.handler.sendMessage(msg);
    }
}
