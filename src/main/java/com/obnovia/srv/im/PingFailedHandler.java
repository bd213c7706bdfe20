/*
 * Reacts to a failed server ping by disconnecting the connection that the login task's service
 * holds. A NotConnectedException from that disconnect is only printed.
 */
package com.obnovia.srv.im;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.ping.PingFailedListener;

class PingFailedHandler implements PingFailedListener {
    final LoginTask loginTask;

    PingFailedHandler(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    /**
     * Disconnects when the server does not answer a ping.
     */
    @Override
    public void pingFailed() {
        try {
            this.loginTask.service.connection.getConnection().disconnect();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }
}
