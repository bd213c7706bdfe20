/*
 * Handles the choice made in a message's long-press menu: item 0 copies the message, item 1 enters
 * multi-select delete mode with this message preselected. Entering delete mode installs new cancel
 * and delete listeners on the panel's buttons; each holds this listener to reach the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obnovia.srv.im.MessageBean;

class MessageMenuClickListener implements DialogInterface.OnClickListener {
    final ChatDetailActivity activity;
    private final MessageBean message;

    MessageMenuClickListener(ChatDetailActivity activity, MessageBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 复制
            ClipboardManager clipboard = (ClipboardManager) activity.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Text messages (type 0) copy their text; all other types copy the JSON form returned
            // by toJsonMedia.
            if (message.getType() == 0) {
                ClipData clip = ClipData.newPlainText("data",
                        message.getText());
                clipboard.setPrimaryClip(clip);
            } else {
                ClipData clip = ClipData.newPlainText("data",
                        message.toJsonMedia());
                clipboard.setPrimaryClip(clip);
            }
        } else if (which == 1) {
            // 删除
            activity.chatAdapter.setSelectMode(true);// 设置开始选择
            activity.chatAdapter.addSelectedId(message.getFromJid());
            activity.deleteMsgPanel.setVisibility(View.VISIBLE);
            activity.chooseFuncPanel.setVisibility(View.GONE);
            // The attachment panel is hidden so that the delete panel replaces the input area
            // below the list.
            activity.attachmentPanel.setVisibility(View.GONE);

            activity.msgCalView
                    .setOnClickListener(new CancelSelectClickListener(this));
            activity.msgDelView
                    .setOnClickListener(new DeleteSelectedClickListener(this));
        }
    }
}
