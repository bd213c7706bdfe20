/*
 * Dialog button callback that leaves the chat. It dismisses the dialog, cancels the activity's
 * timer if one exists, broadcasts the message-refresh action and finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatExitListener</p>
 * “退出当前聊天”事件监听器
 */
class ChatExitListener implements ButtonCallback {

    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 询问框
     */
    private final CommonDialog dialog;    
    
    /**
     * 构造函数
     * @param activity 外部Activity
     * @param dialog 询问框
     */
    ChatExitListener(ChatDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        // timer is null-checked because it may never have been created; cancelling drops any tasks
        // still scheduled on it.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        // Receivers registered for this action get the broadcast before this activity finishes.
        Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh");
        activity.sendBroadcast(intent);
        activity.finish();
    }

}
