/*
 * Service that owns the XMPP connection. onCreate builds the connection manager, the message
 * manager over its connection, the notification helper and the binder. It then schedules a
 * ReconnectTask one second later and registers SyncDataReceiver for the time tick. Clients reach
 * everything through WIMBinder, and logins run on LoginTask threads. onDestroy tears these down
 * and requests a restart.
 */
package com.obnovia.srv.im;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;
import com.obnovia.srv.im.xmpp.LoginConnection;
import com.obnovia.srv.im.xmpp.NotificationHelper;
import com.obnovia.srv.im.xmpp.XmppConnectionManager;
import com.obnovia.srv.im.xmpp.XmppMsgManager;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.packet.Presence;

public class WIMService extends Service {
	static int    maxRetries        = 5;
	static int    initialRetryDelay = 1;
	static int    defaultTimeout    = 30;
	XmppConnectionManager connection ;
	XmppMsgManager connectionManager ;
	private SyncDataReceiver syncReceiver;
	private Object lock = new Object();

	public XmppConnectionManager getConnection() {
		return connection;
	}
	
	public XmppMsgManager getConnectionManager() {
		return connectionManager;
	}

	private WIMBinder binder = null;
	private NotificationHelper messageManager;

	public NotificationHelper getMessageManager() {
		return messageManager;
	}	
	
	private Thread connectingThread;
	
	/**
	 * If a thread is still stored, it is interrupted and given at most 50 ms to finish. The new
	 * thread is stored in finally, so it replaces the old one even if the wait is interrupted or
	 * the old thread keeps running.
	 */
	final void updateConnectingThread(Thread newThread) {
	   synchronized(lock) {
		    if (connectingThread == null) {
		      connectingThread = newThread;
		    } else {
		      try {
		        AppLogger.d("WIMService", "updateConnectingThread: old thread is still running, killing it.");
		        connectingThread.interrupt();
		        connectingThread.join(50);
	        }	catch (InterruptedException e) {
		  			AppLogger.d("WIMService", "updateConnectingThread: failed to join(): " + e); 
	        } finally {
	  	      connectingThread = newThread;
	        } 
	      }
	  }
	}

	/**
	 * Clears under the same lock, so the next update stores its thread without interrupting
	 * anything.
	 */
	final void clearConnectingThread() {
    synchronized(lock) {
    	connectingThread = null;
    }
  }

    
	public void connect(String userId, String password, ConnectListener listener) {

		startConnectThread(userId, password, listener);
	}
	

	Handler handler = new Handler();
	
	private Runnable tickRunnable = new ReconnectTask(this);

	private void startConnectThread(String userId, String password,
			ConnectListener listener) {
		Thread thread = new LoginTask(this, userId, password, listener);
		thread.start();
	}

	public void unregisterListeners() {
		AppLogger.d("WIMService", "unRegisterListener()");

		// Both calls share one try, so if the first throws, the second is skipped. The error is
		// only printed, which keeps onDestroy going.
		try {
			connectionManager.unregisterListeners();
			messageManager.unregister();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void shutdown() {
		try {

			AppLogger.d("WIMService", "shutdown");
			
			// Disconnects with unavailable presence. If that throws NotConnectedException, the
			// error is logged and the finally block still shuts the LoginConnection down and
			// closes the database.
			connection.getConnection().disconnect(new Presence(Presence.Type.unavailable));

		} catch (NotConnectedException e) {

			AppLogger.e(e);
		} finally {
			((LoginConnection) connection.getConnection()).shutdown();
		
			MessageDatabaseHelper.closeDatabase();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		AppLogger.d("WIMService", "onCreate WIMService");

		connection = new XmppConnectionManager(this);
		connectionManager = new XmppMsgManager(this, connection.getConnection());
		messageManager = new NotificationHelper(this);
		binder = new WIMBinder(this);

		// The first ReconnectTask run comes one second after creation, and onDestroy removes it
		// from the handler.
		handler.postDelayed(tickRunnable, 1000);
		IntentFilter tickIntent = new IntentFilter("android.intent.action.TIME_TICK");
		syncReceiver = new SyncDataReceiver(this);
		registerReceiver(syncReceiver, tickIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		handler.removeCallbacks(tickRunnable);
		unregisterListeners();
		unregisterReceiver(syncReceiver);
		shutdown();
		// After teardown a service start is requested by its action, within this package (Android
		// 5 and later refuse an implicit service intent).
		Intent imServiceIntent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im");
		imServiceIntent.setPackage(getPackageName());
		startService(imServiceIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. The incoming
		// intent is not inspected.
		return START_STICKY;
	}
}
