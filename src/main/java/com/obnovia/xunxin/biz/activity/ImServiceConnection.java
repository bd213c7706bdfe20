/*
 * Binds the chat screen to the IM service. On connect it stores the service interface in the
 * activity's imService field and, for chatType 0 only, loads the chat session. On disconnect it
 * sets the field back to null.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.IWIMServiceStub;

class ImServiceConnection implements ServiceConnection {
    final ChatDetailActivity activity;

    ImServiceConnection(ChatDetailActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder iservice) {
        AppLogger.logDebugTagged("BaseActivity", "onServiceConnected");
        activity.imService = IWIMServiceStub.asInterface(iservice);
        if (activity.chatType == 0)
            activity.loadChatSession();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        activity.imService = null;
    }
}
