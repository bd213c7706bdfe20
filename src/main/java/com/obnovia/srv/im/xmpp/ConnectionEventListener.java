/*
 * Receives events from the Smack connection it is registered on and marks the owning manager
 * OFFLINE when the connection closes normally.
 */
package com.obnovia.srv.im.xmpp;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.ConnectionState;

/**
 * The connect, authentication and reconnection callbacks are empty, so those events leave the
 * manager's state unchanged.
 */
class ConnectionEventListener implements ConnectionListener {

	final XmppConnectionManager manager;

	ConnectionEventListener(XmppConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void connected(XMPPConnection arg0) {
	}
	
	@Override
	public void authenticated(XMPPConnection conn) {
	}
	
	@Override
	public void connectionClosed() {
		AppLogger.d("XmppConnectionManager", "connectionListener connectionClosed");
		// Writes the manager's public field directly, the same value LoginConnection sets on
		// shutdown.
		manager.state = ConnectionState.OFFLINE;
	}
	
	@Override
	public void connectionClosedOnError(Exception e) {
		// Only logs, so state keeps whatever value it had before the error.
		AppLogger.d("XmppConnectionManager", "connectionListener connectionClosedOnError");
	}
	
	@Override
	public void reconnectingIn(int seconds) {
	}
	
	@Override
	public void reconnectionFailed(Exception e) {
	}
	
	@Override
	public void reconnectionSuccessful() {
	}
	
}
