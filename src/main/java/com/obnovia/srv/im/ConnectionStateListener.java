package com.obnovia.srv.im;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Added after each successful login: a connection lost on error marks the manager disconnected,
 * and ReconnectTask then logs in again.
 */
class ConnectionStateListener implements ConnectionListener {

	final LoginTask loginTask;

	ConnectionStateListener(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void connected(XMPPConnection connection) {
	}

	@Override
	public void authenticated(XMPPConnection connection) {
	}

	@Override
	public void connectionClosed() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		loginTask.service.connection.onDisconnected();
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
