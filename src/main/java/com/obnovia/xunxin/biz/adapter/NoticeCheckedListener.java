/*
 * Keeps the notice list activity's shared selectedIds collection in step with a notice row's
 * checkbox, storing each notice id as a string. After every check or uncheck it posts empty
 * message 0 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CompoundButton;

import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.xunxin.biz.activity.StoreNoticeListActivity;

class NoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final  NoticeAdapter CS;

    private final NoticeBean notice;

    NoticeCheckedListener(NoticeAdapter cs, NoticeBean notice) {
        CS = cs;
        this.notice = notice;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps each id in the collection at most once.
            if (!StoreNoticeListActivity.getInstance().selectedIds.contains(String.valueOf(notice.noticeId))) {
                StoreNoticeListActivity.getInstance().selectedIds.add(String.valueOf(notice.noticeId));
            }
            CS.handler.sendEmptyMessage(0);
        } else {
            if (StoreNoticeListActivity.getInstance().selectedIds.contains(String.valueOf(notice.noticeId))) {
                StoreNoticeListActivity.getInstance().selectedIds.remove(String.valueOf(notice.noticeId));
            }
            // The message is posted on both branches, even when the collection did not change.
            CS.handler.sendEmptyMessage(0);
        }
    }
}
