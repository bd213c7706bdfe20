/*
 * A Handler that receives PhotoLoadMessage objects posted by PhotoLoadTask and runs bindPhotoView
 * with their fields on the handler's own thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class PhotoHandler extends Handler {
    final ViewMessagePhotosActivity activity;

    PhotoHandler(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled, which is the value PhotoLoadTask sets, and all other messages
        // are dropped.
        switch (msg.what) {
            case (1):
                PhotoLoadMessage message = (PhotoLoadMessage) msg.obj;
                // The cast requires msg.obj to be a PhotoLoadMessage whenever what is 1.
                activity.bindPhotoView(message.layout, message.url, message.filePath, message.photoView, message.position);
                break;
            default:
                break;
        }
    }
}
