/*
 * Ends a voice recording: stops the amplitude refresh loop, stops the recorder, resets the volume
 * icon and sends the file as attachment type 2.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.ysx.R;

class ChatDetailAmpResetTask implements Runnable {
    /**  * 外部Activity*/
    final ChatDetailActivity activity;
    
    ChatDetailAmpResetTask(ChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Removed before stopping so that no queued refresh reads the recorder after it has
        // stopped.
        activity.handler.removeCallbacks(activity.refreshRunnable);
        activity.voiceRecorder.stopRecording();
        activity.volumeImage.setImageResource(R.drawable.chat_amp1);
        // The path is the cache directory plus recordFileName; recordSeconds is passed as the
        // voice length.
        activity.sendAttachment(activity.getCacheDir() + "/" + activity.recordFileName, 2, activity.recordSeconds);
    }
}
