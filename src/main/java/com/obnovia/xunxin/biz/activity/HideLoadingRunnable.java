/*
 * Delayed task for voice recording that swaps the loading hint for the recording view, unless the
 * recording was cancelled before the task ran.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final ChatDetailActivity activity;

    HideLoadingRunnable(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.recordCancelled) {
            activity.voiceLoadingHint.setVisibility(View.GONE);
            activity.recordingView.setVisibility(View.VISIBLE);
            System.out.println("running");
        }
    }
}
