/*
 * Long-press handler for chat rows that opens the message menu only for chatType 0. It always
 * returns true, consuming the long press.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatDetailActivity activity;

    MessageLongClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (activity.chatType == 0)
            activity.showMessageMenu(position);
        return true;
    }
}
