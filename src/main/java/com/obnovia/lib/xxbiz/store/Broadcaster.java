/*
 * Keeps one shared context and uses it to send broadcasts that carry only an action; send and
 * broadcast both delegate to sendBroadcast.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.Intent;

/**
 * Sends action-only broadcasts for the sync classes. Needs setContext first.
 */
public class Broadcaster {
    private Context context = null;
    private static Broadcaster instance;

    public static Broadcaster getInstance() {
        if (instance == null)
            instance = new Broadcaster();
        return instance;
    }

    /**
     * setContext must come before any send, because sendBroadcast calls the stored context, which
     * starts as null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public void send(String action) {
        sendBroadcast(action);
    }

    public void broadcast(String action) {
        sendBroadcast(action);
    }
}
