/*
 * Extends the Smack TCP connection so XmppConnectionManager can store credentials before
 * connecting, and marks the manager OFFLINE whenever the connection shuts down.
 */
package com.obnovia.srv.im.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import com.obnovia.lib.util.ConnectionState;

public class LoginConnection extends XMPPTCPConnection {

    final XmppConnectionManager manager;

    public LoginConnection(XmppConnectionManager manager, ConnectionConfiguration config) {
        super(config);
        this.manager = manager;
    }

    public void setLoginCredentials(String username, String password, String resource) {
        // Hands the credentials to the inherited setLoginInfo so the connection holds them before
        // connect() runs.
        setLoginInfo(username, password, resource);
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Set only after super.shutdown() has returned.
        manager.state = ConnectionState.OFFLINE;
    }

}
