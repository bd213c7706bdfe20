/*
 * Receives the result of the chat message query. On success it replaces the adapter's messages,
 * redraws, and posts code 5 so the handler scrolls to the newest row. A failure is only logged.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.List;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.xunxin.biz.async.ListQueryListener;

class MessageQueryCallback implements ListQueryListener {
    final ChatDetailActivity activity;

    MessageQueryCallback(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List bean) {
        if (activity.chatAdapter != null) {
            activity.chatAdapter.setMessages(bean);
            activity.chatAdapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onFailure() {
        AppLogger.logDebugTagged("ChatDetailActivity", "loadData onQueryFailure");
    }
}
