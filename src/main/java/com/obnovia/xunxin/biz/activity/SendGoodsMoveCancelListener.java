/*
 * Cancel callback for the move-goods confirmation dialog. Its empty body means cancelling leaves
 * the goods and the selection untouched.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

/**
 * 取消移动，不做处理
 */
class SendGoodsMoveCancelListener implements ButtonCallback {
    final SendGoodsMoveItemClickListener parent;
    SendGoodsMoveCancelListener(SendGoodsMoveItemClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onButtonClick() {

    }
}
