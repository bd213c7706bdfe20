/*
 * Lowers a goods item's cart count by one on a minus click, redraws the owning adapter's rows and
 * posts message code 3 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class MinusClickListener implements View.OnClickListener {
    final  OrderGoodsAdapter CS;

    private final GoodsBean goods;

    MinusClickListener(OrderGoodsAdapter cs, GoodsBean goods) {
        CS = cs;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // The count stops at zero; at zero a click changes nothing and sends no message.
        if(goods.cartNum > 0) {
            goods.cartNum--;
            CS.notifyDataSetChanged();
            Message msg = new Message();
            msg.what = 3;
            CS.handler.sendMessage(msg);
        }
    }
}
