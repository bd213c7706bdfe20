/*
 * Applies list updates for MemberCreditsFragment on the main thread. Message 1 sorts records,
 * resets to page 1 and replaces the adapter's items; message 2 widens the visible count for the
 * current page. updateList already notifies the adapter, so the notify in case 1 only repeats it.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class MemberCreditsHandler extends Handler {
    final MemberCreditsFragment owner;

    MemberCreditsHandler(MemberCreditsFragment owner) {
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
            break;
        }
    }
}
