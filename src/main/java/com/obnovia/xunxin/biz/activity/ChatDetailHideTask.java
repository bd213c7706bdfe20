/*
 * Hides the too-short hint and the voice state layout, and clears recordCancelled so that the next
 * recording starts uncancelled.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ChatDetailHideTask implements Runnable {
    /**  * 外部Activity*/
    final ChatDetailActivity activity;
    
    ChatDetailHideTask(ChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.voiceTooShortHint.setVisibility(View.GONE);
        activity.voiceStateLayout.setVisibility(View.GONE);
        activity.recordCancelled = false;
    }
}
