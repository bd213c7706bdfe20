/*
 * Redraws ExchangePresentFragment's list on the main thread: message 2 calls refreshList, which
 * recomputes the visible count from the current page and notifies the adapter. Other codes are
 * ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class ExchangePresentHandler extends Handler {
    final ExchangePresentFragment owner;

    ExchangePresentHandler(ExchangePresentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 2:
            owner.refreshList();
            break;
        }
    }
}
