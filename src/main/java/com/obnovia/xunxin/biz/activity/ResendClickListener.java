/*
 * Confirm handler of the resend prompt: hands the stored message to the IM service again, but only
 * while the activity reports the service connected.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

import com.obnovia.srv.im.MessageBean;

class ResendClickListener implements DialogInterface.OnClickListener {
    private final MessageBean message;
    final ChatMessageHandler handler;

    ResendClickListener(ChatMessageHandler handler, MessageBean message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from the service call is caught and printed, so the dialog closes normally
        // even when the call throws.
        try {
            if (handler.activity.isServiceConnected()) {
                handler.activity.imService.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
