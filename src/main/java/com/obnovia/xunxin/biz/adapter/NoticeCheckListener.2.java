package com.obnovia.xunxin.biz.adapter;

import android.widget.CompoundButton;

import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.xunxin.biz.activity.StoreNoticeListActivity;

class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final  NoticeAdapter CS;

    private final NoticeBean notice;

    NoticeCheckListener(NoticeAdapter cs, NoticeBean notice) {
        CS = cs;
        this.notice = notice;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Ids are kept in String.valueOf(noticeId) form, so the add and remove branches must
            // both use that same form.
            if (!StoreNoticeListActivity.b().a.contains(String.valueOf(notice.noticeId))) {
                StoreNoticeListActivity.b().a.add(String.valueOf(notice.noticeId));
            }
            // Message 0 is sent on both check and uncheck, even when nothing was added or removed.
            CS.handler.sendEmptyMessage(0);
        } else {
            if (StoreNoticeListActivity.b().a.contains(String.valueOf(notice.noticeId))) {
                StoreNoticeListActivity.b().a.remove(String.valueOf(notice.noticeId));
            }
            CS.handler.sendEmptyMessage(0);
        }
    }
}
