package com.obnovia.lib.util;

/**
 * Last known phase of the XMPP connection, as XmppConnectionManager records it.
 */
public enum ConnectionState {
	OFFLINE, CONNECTING, DISCONNECTED
}
