/*
 * File-task listener that acts only when a task starts. If the chat service is connected, it tags
 * the bean with member type 1 for seller chats or 0 otherwise, sends it through the IM service,
 * and starts a MessageSaveThread when sending returns an id. The progress, success and error
 * callbacks do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.file.FileTaskListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.FileTaskCallback</p>
 */
class FileTaskCallback implements FileTaskListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;

    FileTaskCallback(ChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStart(FileTaskBean bean) {
        
        AppLogger.d("ChatDetailActivity", 
                "FileTaskCallback onFileTaskSucceed");
        
        try {
            // While the service is not connected, the bean is neither sent nor tracked.
            if (activity.isServiceConnected()) {
                if (activity.sellerChat) {
                    bean.setMemberType(1);
                } else {
                    bean.setMemberType(0);
                }
                // The id returned by sendMessage becomes the packet id; an empty or null id starts
                // no follow-up check.
                String uuid = activity.imService.sendMessage(bean);
                if (!TextUtils.isEmpty(uuid)) {
                    bean.setPacketId(uuid);
                    // 开启线程，延时检查消息是否需要重发
                    new MessageSaveThread(activity, bean).start();
                    
                }
            }
        } catch (Exception e) {
            // Any exception from sending is only printed, and this listener does not retry.
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(FileTaskBean bean, long progress,
            long total) {
    }

    @Override
    public void onSuccess(FileTaskBean bean, String response) {
    }

    @Override
    public void onError(FileTaskBean bean, Throwable t, String errorMsg) {
    }

}
