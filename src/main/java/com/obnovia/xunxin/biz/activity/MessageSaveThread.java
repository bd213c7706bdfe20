/*
 * Background thread that waits three seconds after a message is sent and asks the application's IM
 * service for information on its packet id. If that returns anything, it calls sendRequest with
 * the id and sends the same message again.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;

/**
 * <p>com.obnovia.xunxin.biz.activity.MessageSaveThread</p>
 */
class MessageSaveThread extends Thread {

    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    private MessageBean message = null;
    
    MessageSaveThread(ChatDetailActivity activity, MessageBean bean) {
        this.activity = activity;
        this.message = bean;
    }
    
    @Override
    public void run() {
        try {
            // The 3000 ms wait gives the first send time to complete; an interrupt lands in the
            // catch and skips the check.
            Thread.sleep(3000L);
            // Goes through the application's IM service rather than the activity's, so the check
            // does not need the activity.
            if (XunXinBizApplication.getInstance().getImService() != null) {
                String id = this.message.getPacketId();
                String str = XunXinBizApplication.getInstance()
                        .getImService().fetchInfo(id);
                // A non-empty fetchInfo result triggers sendRequest and the resend; empty or null
                // leaves the message alone.
                if (!TextUtils.isEmpty(str)) {
                    XunXinBizApplication
                        .sendRequest(id);
                    XunXinBizApplication
                    .getInstance().getImService().sendMessage(
                            this.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This Thread has no Runnable target, so super.run() does nothing.
        super.run();
    }    
}
