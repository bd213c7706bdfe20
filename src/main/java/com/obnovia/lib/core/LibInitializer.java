package com.obnovia.lib.core;

import android.content.Context;
import android.util.Log;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.xxbiz.store.Broadcaster;

/**
 * Start-up hooks for the lib classes, called by the application.
 */
public class LibInitializer {

    /** Gives the lib's broadcaster the application context. */
    public static void init(Context context) {
        Broadcaster.getInstance().setContext(context.getApplicationContext());
    }

    /** Logs the server settings in use (see ServerConfig). */
    public static void initConfig() {
        Log.i("LibInitializer", "server " + ServerConfig.getServerUrl() + ", xmpp "
                + ServerConfig.getHost() + ":" + ServerConfig.getPort() + " domain " + ServerConfig.getDomain());
    }
}
