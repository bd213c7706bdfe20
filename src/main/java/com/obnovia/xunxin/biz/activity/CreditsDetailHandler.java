/*
 * Applies list updates for CreditsDetailFragment on the main thread. Message 1 sorts records
 * newest first, resets to page 1 and replaces the adapter's list; message 2 widens the visible
 * count for the current page. Each case then notifies the adapter, because updateList does not.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class CreditsDetailHandler extends Handler {
    final CreditsDetailFragment owner;

    CreditsDetailHandler(CreditsDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1:
            owner.sortRecords(owner.records);
            owner.pageIndex = 1;
            owner.updateList(owner.pageIndex, owner.records, 1);
            owner.adapter.notifyDataSetChanged();
            break;
        case 2:
            owner.updateList(owner.pageIndex, owner.records, 2);
            owner.adapter.notifyDataSetChanged();
            break;
        }
    }
}
