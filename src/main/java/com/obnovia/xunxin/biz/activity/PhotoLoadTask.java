/*
 * A Runnable that waits until ViewMessagePhotosActivity.activeCount is no longer -1. It then posts
 * the page's layout, URL, file path, PhotoView and position as a what-1 message to the activity's
 * handler. The views are touched only later, in PhotoHandler.handleMessage, and not on the thread
 * running this task.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;
import android.widget.LinearLayout;

class PhotoLoadTask implements Runnable {
    final ViewMessagePhotosActivity activity;
    private final LinearLayout layout;
    private final String url;
    private final com.obnovia.lib.view.images.PhotoView photoView;
    private final String filePath;
    private final int position;

    PhotoLoadTask(ViewMessagePhotosActivity activity, LinearLayout layout, String url, String filePath, com.obnovia.lib.view.images.PhotoView photoView, int position) {
        this.activity = activity;
        this.layout = layout;
        this.url = url;
        this.filePath = filePath;
        this.photoView = photoView;
        this.position = position;
    }

    @Override
    public void run() {
        // Polls every 500 ms while activeCount is -1. An interrupt is printed and ends the
        // task.
        while (ViewMessagePhotosActivity.activeCount == -1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The captured arguments are copied into a message object because Message.obj carries a
        // single value.
        PhotoLoadMessage message = new PhotoLoadMessage(activity);
        message.layout = layout;
        message.url = url;
        message.filePath = filePath;
        message.photoView = photoView;
        message.position = position;
        // obtainMessage takes a Message from the shared pool and targets it at activity.handler.
        Message msg = activity.handler.obtainMessage();
        // The value 1 must match the case in PhotoHandler.handleMessage, or the message is
        // ignored.
        msg.what = 1;
        msg.obj = message;
        activity.handler.sendMessage(msg);
    }

}
