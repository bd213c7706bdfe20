/*
 * Handler for MainActivity whose handleMessage switches on msg.what but defines no cases, so any
 * message it receives has no effect.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}
