/*
 * Singleton that sends the notice-related broadcasts, DownNoticeData and refreshNotice, through a
 * Context supplied with setContext. That Context must be set on the getInstance object before
 * either send method runs, or the call throws NullPointerException.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.NoticeDao;

public class NoticeBroadcaster {
    private NoticeDao noticeRepository = null;
    private Context context = null;
    private static NoticeBroadcaster instance;

    public static NoticeBroadcaster getInstance() {
        if (instance == null)
            instance = new NoticeBroadcaster();
        return instance;
    }

    public NoticeBroadcaster() {
        noticeRepository = new NoticeDao();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendDownNoticeData() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeData");
        context.sendBroadcast(intent);
    }

    /**
     * Only sends the refreshNotice broadcast; it clears no state held in this object.
     */
    public void reset() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNotice");
        context.sendBroadcast(intent);
    }

}
