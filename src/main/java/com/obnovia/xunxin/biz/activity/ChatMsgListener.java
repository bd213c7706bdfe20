/*
 * Receives chat-service callbacks. Each arriving message is logged and passed to the activity's
 * handler as what 1, and a chat-end callback reloads the peer info.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.ChatMsgListenerStub;
import com.obnovia.srv.im.MessageBean;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatMsgListener</p>
 * 聊天内容监听器
 */
class ChatMsgListener extends ChatMsgListenerStub {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ChatMsgListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatMessage(MessageBean msg) {
        
        AppLogger.logDebugTagged("ChatDetailActivity", "IChatMsgListener onChatMsgArrived:" + msg.getText());
        // obtainMessage takes a pooled Message already bound to the activity's handler; what 1
        // with the MessageBean as obj is what the handler switches on.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = msg;
        activity.handler.sendMessage(message);
    }
    
    @Override
    public void onChatEnded() {
        // Unlike onChatMessage, this calls loadPeerInfo directly instead of going through the
        // handler.
        activity.loadPeerInfo();
    }
}
