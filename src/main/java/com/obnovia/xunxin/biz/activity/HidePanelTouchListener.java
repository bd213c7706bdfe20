/*
 * Touch listener that calls showAttachmentPanel whenever the attachment panel is on screen, then
 * returns false so the touched view still handles the event.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener {
    final ChatDetailActivity activity;

    HidePanelTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.attachmentPanel.isShown()) {
            activity.showAttachmentPanel();
        }
        return false;
    }
}
