/*
 * Holds the service context and an XMPP connection for subclasses, along with a message DAO built
 * from the same service.
 */
package com.obnovia.srv.im.xmpp;

import android.content.ContextWrapper;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.WIMService;
import com.obnovia.srv.im.dao.MessageProviderDao;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class XmppManager extends ContextWrapper {
	protected WIMService service;
	protected MessageProviderDao messageDao;
	
	private String tag = "XmppBaseManager";
	private XMPPConnection connection;
	
	public XmppManager(WIMService context, XMPPConnection conn) {
		super(context);
		this.service = context;
		this.connection = conn;
		messageDao = new MessageProviderDao(context);
	}
	
	public XMPPConnection getConnection() {
		return connection;
	}
	
	public void sendPresence(Presence presence) {
		try {
			AppLogger.d(this.tag, "发送在线状态： " + presence.getType());
			// Logs the presence type, then sends it. If the connection is down, the exception is
			// logged and the presence is dropped, so callers get no error.
			this.getConnection().sendPacket(presence);
		} catch (NotConnectedException e) {
			AppLogger.e(e);
		}
	}
	
}
