/*
 * Owns one Smack TCP connection, builds it lazily and logs in with either supplied or stored
 * account credentials. Loading the class registers the IQ and extension parsers once per process.
 * The first getConnection call configures the connection, automatic delivery receipts and the
 * entity-caps cache. login then connects if needed, authenticates and turns the outcome into a
 * numeric code.
 */
package com.obnovia.srv.im.xmpp;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.caps.EntityCapsManager;
import org.jivesoftware.smackx.caps.cache.SimpleDirectoryPersistentCache;
import org.jivesoftware.smackx.caps.provider.CapsExtensionProvider;
import org.jivesoftware.smackx.delay.provider.DelayInfoProvider;
import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.disco.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.disco.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.offline.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.xdata.provider.DataFormProvider;
import org.jivesoftware.smackx.xhtmlim.provider.XHTMLExtensionProvider;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.ConnectionState;
import com.obnovia.srv.im.account.AccountSettings;

public class XmppConnectionManager {

	/**
	 * Declared above the static block so it is already initialised when registerProviders passes
	 * it to ServiceDiscoveryManager; placed below, null would be passed.
	 */
	private static final DiscoverInfo.Identity DEFAULT_IDENTITY = new DiscoverInfo.Identity("client", "XunXinBiz", "mobile");
	static {
		registerProviders();
		try {
			Class.forName("org.jivesoftware.smack.SmackAndroid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reply waits, such as during login, time out after 30000 ms.
		SmackConfiguration.setDefaultPacketReplyTimeout(30000);
	}
	/**
	 * Stays null until the first manager configures a connection; initEntityCaps uses it as the
	 * once-only guard.
	 */
	private static File cacheDir = null;

	private Context context;
	private AccountSettings session;
	private XMPPTCPConnection connection;
	private ConnectionConfiguration configuration;
	private ConnectionListener connectionListener;

	/**
	 * Public and written from outside: ConnectionEventListener and LoginConnection set OFFLINE,
	 * login sets CONNECTING, onDisconnected sets DISCONNECTED.
	 */
	public ConnectionState state = ConnectionState.OFFLINE;
	
	/**
	 * Only stores collaborators; the connection is built on the first getConnection call.
	 */
	public XmppConnectionManager(Context ctx) {
		this.session = AccountSettings.getInstance();
		this.connectionListener = new ConnectionEventListener(this);
		this.context = ctx;
	}

	private void configure(){
		// Host, port (5222 by default) and service domain come from ServerConfig; the connection is
		// only built here, not opened.
		configuration = new ConnectionConfiguration(ServerConfig.getHost(), ServerConfig.getPort(), ServerConfig.getDomain());
		// TLS is used whenever the server offers STARTTLS; a server without it is used in plain.
		configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// With automatic reconnection off, a dropped connection stays down until login is called
		// again.
		configuration.setReconnectionAllowed(false);
		configuration.setCompressionEnabled(false);
		// Logging in therefore does not by itself send an initial presence.
		configuration.setSendPresence(false);
		configuration.setDebuggerEnabled(false);
		// A process-wide default, set before the connection below is created.
		PingManager.setDefaultPingInterval(30);
		connection = new LoginConnection(this, configuration);
		// The receipt parsers are registered here, not in registerProviders, so they are added
		// when a connection is configured.
		ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts",
				new DeliveryReceipt.Provider());
		ProviderManager.addExtensionProvider("request",
				"urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
		DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(connection);
		// An incoming message that asks for a delivery receipt gets one sent back automatically.
		dm.enableAutoReceipts();
		initEntityCaps();
	}
	/**
	 * Creates the cache directory for the Entity Capabilities feature of
	 * Service Discovery and registers it as the persistent caps cache, once per process.
	 */
	private void initEntityCaps() {
		try {
			if (cacheDir == null) {
				cacheDir = new File(context.getCacheDir(), "entity-caps-cache");
				cacheDir.mkdirs();
				EntityCapsManager.setPersistentCache(new SimpleDirectoryPersistentCache(cacheDir));
			}
		}
		catch (IOException e) {
			AppLogger.errorWithTag("XmppConnectionManager", "Could not init Entity Caps cache: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Maps each element name and namespace pair to the parser Smack uses for matching IQs or
	 * packet extensions; one name, such as x, can have a separate parser per namespace.
	 */
	private static void registerProviders() {
		// Service Discovery # Info
		ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());

		// Service Discovery # Items
		ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());

		// Delayed Delivery
		ProviderManager.addExtensionProvider("delay","urn:xmpp:delay", new DelayInfoProvider());
		ProviderManager.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());

		// Offline message requests
		ProviderManager.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());

		// Offline message indicator
		ProviderManager.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageInfo.Provider());

		// XHTML, group chat invitations and data forms
		ProviderManager.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new XHTMLExtensionProvider());
		ProviderManager.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());
		ProviderManager.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());

		// Multi-user chat
		ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user",
				new org.jivesoftware.smackx.muc.provider.MUCUserProvider());
		ProviderManager.addIQProvider("query","http://jabber.org/protocol/muc#admin",
				new org.jivesoftware.smackx.muc.provider.MUCAdminProvider());
		ProviderManager.addIQProvider("query","http://jabber.org/protocol/muc#owner",
				new org.jivesoftware.smackx.muc.provider.MUCOwnerProvider());

		ProviderManager.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());

		ServiceDiscoveryManager.setDefaultIdentity(DEFAULT_IDENTITY);
		// Caps
		ProviderManager.addExtensionProvider("c", "http://jabber.org/protocol/caps", new CapsExtensionProvider());

		// Application-specific extensions, each parsed by copying the element's attributes into a
		// model object.
		ProviderManager.addExtensionProvider("sender", "urn:xmpp:sender", new SenderExtensionProvider());
		ProviderManager.addExtensionProvider("msgext", "urn:xmpp:message:2", new MessageExtensionProvider());
		ProviderManager.addExtensionProvider("bcext", "urn:xmpp:message:3", new BroadcastExtensionProvider());

	}

	/**
	 * Connects and logs in. Returns 0 when logged in, 2 on a login conflict,
	 * 3 on any other error, 4 when not connected and 5 when not authenticated.
	 */
	public int login(String username, String password)
	{
		int result = 4;
		try {
			state = ConnectionState.CONNECTING;
			// Stored credentials are replaced only when both values are non-null; login(null,
			// "pw") ignores "pw" and uses the saved name and password.
			if(username != null && password != null)
			{
				session.reload();
				session.setUsername(username);
				session.setPassword(password);
			}
			else
			{
				username = session.getUsername();
				password = session.getPassword();
			}
			// The resource is android_ followed by the stored token, e.g. token abc gives
			// android_abc, used both for setLoginCredentials and login.
			String resource = session.getToken();
			// Only an unconnected connection gets the listener re-registered and the credentials
			// stored before connect(); an open one goes straight to authentication.
			if(!getConnection().isConnected()) {
				registerConnectListener();
				((LoginConnection) getConnection()).setLoginCredentials(username, password, "android_"+resource);
				getConnection().connect();
			}
			if (!getConnection().isAuthenticated())
				getConnection().login(username, password, "android_"+resource);
			// Checked after login rather than assumed, so a login that returns without
			// authenticating yields 5.
			result = getConnection().isAuthenticated() ? 0 : 5;
		} catch (SmackException e) {
			e.printStackTrace();
			result = 3;
		} catch (IOException e) {
			e.printStackTrace();
			result = 3;
		} catch (XMPPException e) {
			e.printStackTrace();
			// Only a server error stanza whose condition text equals conflict, such as another
			// session holding the same resource, gives 2; not-authorized and all others give 3.
			if (e instanceof XMPPException.XMPPErrorException) {
				XMPPError err = ((XMPPException.XMPPErrorException) e).getXMPPError();
				String text = err.getCondition();
				if (XMPPError.Condition.conflict.toString().equals(text))
					result = 2;
				else if (XMPPError.Condition.not_authorized.toString().equals(text))
					result = 3;
				else
					result = 3;
			} else
				result = 3;
		} catch (Exception e) {
			e.printStackTrace();
			result = 3;
		}
		finally {
			// a lost connection always reports 4, even when an error escaped
			if (!getConnection().isConnected())
				return 4;
		}
		return result;
	}

	/**
	 * Every method here goes through this getter, so whichever is called first triggers
	 * configure().
	 */
	public XMPPConnection getConnection() {
		if(connection == null){
			configure();
		}
		return connection;
	}

	public boolean isLoggedIn() {
		// Both checks are needed, since a connection can be open before authentication completes.
		return getConnection().isConnected()&&getConnection().isAuthenticated();
	}

	public void registerConnectListener() {
		AppLogger.d("XmppConnectionManager", "registerConnectListener");
		// Removing first keeps repeated calls, one per login that connects, from adding the
		// listener twice.
		getConnection().removeConnectionListener(connectionListener);
		getConnection().addConnectionListener(connectionListener);
	}

	public void onDisconnected() {
		AppLogger.d("XmppConnectionManager", "onDisconnected");
		// DISCONNECTED differs from the OFFLINE value set by the close and shutdown callbacks.
		this.state = ConnectionState.DISCONNECTED;
	}

	public boolean isSessionActive() {
		// Looks only at the stored account data, not at the connection.
		return session.isAccountComplete();
	}

	public void disconnect() {
		try {
			// A NotConnectedException is only printed, so calling this while offline does not
			// throw.
			getConnection().disconnect();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}

}
