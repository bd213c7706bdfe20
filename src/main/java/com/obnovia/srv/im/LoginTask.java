/*
 * Logs a user in on its own thread. When the connection's login returns 0, it wires up message and
 * presence listeners, starts the connection manager and reports success, then sends a heartbeat
 * and an available presence and attaches connection-state and ping-failure handlers. Any other
 * result disconnects and reports that code as a failure. For the whole run the task registers
 * itself as the service's connecting thread, and the finally block clears that whatever the
 * outcome.
 */
package com.obnovia.srv.im;

import android.util.Log;

import com.obnovia.lib.util.AppLogger;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ping.PingManager;

class LoginTask extends Thread {

    private final String username;
    private final String password;
    private final ConnectListener callback;
    /**
     * Package-private so PingFailedHandler can reach the service's connection through this task.
     */
    final WIMService service;

    LoginTask(WIMService service, String username, String password, ConnectListener callback) {
        this.service = service;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }


    @Override
    public void run() {
        service.updateConnectingThread(this);
        // Set just before a callback runs, so the catch block can tell whether the caller has
        // already been told an outcome.
        boolean reported = false;
        try {
            // Only 0 counts as success; any other value is passed unchanged to onFailure.
            int result = service.connection.login(username, password);
            if (result == 0) {
                service.connectionManager.registerMessageListener();
                service.connectionManager.registerPresenceListener();
                service.connectionManager.onStart();
                reported = true;
                if (callback != null)
                    callback.onSuccess();
                Log.i("wimservice", "login success!");

                // The heartbeat, which logs out older sessions of this user, goes before the available
                // presence.
                service.connectionManager.sendHeartbeat();
                service.connectionManager.sendPresence(new Presence(Presence.Type.available));

                // Both handlers are attached only after a successful login and receive this task,
                // through which they reach the service.
                service.connection.getConnection().addConnectionListener(new ConnectionStateListener(this));
                PingManager.getInstanceFor(service.connection.getConnection()).
                        registerPingFailedListener(new PingFailedHandler(this)
                        );

            } else {
                AppLogger.d("WIMService" ,"\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6 result=" + result);
                service.connection.disconnect();
                Log.i("wimservice", "login failed!");
                reported = true;
                if (callback != null)
                    callback.onFailure(result);
            }

        } catch (Exception e) {
            // An exception before a callback ran disconnects and reports a failure; one after it
            // leaves the session that was reported as it is.
            e.printStackTrace();
            if (!reported) {
                // Disconnect and callback are guarded separately, so a throw from disconnect still
                // lets the failure be reported with -1.
                try {
                    service.connection.disconnect();
                } catch (Exception ignored) {
                }
                try {
                    if (callback != null)
                        callback.onFailure(-1);
                } catch (Exception ignored) {
                }
            }
        } finally {
            service.clearConnectingThread();
        }
    }

}
