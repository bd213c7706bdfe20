/*
 * Thin wrapper that builds one PushMessageRequest per instance, with no handler and mode 0, and
 * forwards each message string to its sendPushMessage.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;

import com.obnovia.lib.xxbiz.sync.PushMessageRequest;

public class BizRequestHelper {
    private PushMessageRequest helper;
    public BizRequestHelper(Context context) {
        helper = new PushMessageRequest(context, null, 0);
    }
    
    public void send(String message) {
        helper.sendPushMessage(message);
    }
}
