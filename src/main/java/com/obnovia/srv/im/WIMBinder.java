/*
 * Implements the service's binder interface by forwarding calls to the WIMService it was built
 * with. Messages, broadcasts and listener subscriptions go to the XmppMsgManager from
 * getConnectionManager. Notifications go to getMessageManager, and login goes to connect. Login
 * state and the session address come from the XmppConnectionManager returned by getConnection.
 */
package com.obnovia.srv.im;

import com.obnovia.srv.im.account.AccountSettings;

import org.jivesoftware.smack.util.StringUtils;

public class WIMBinder extends IWIMServiceStub {

  private WIMService service = null;
  
  public WIMBinder(WIMService service) {
    this.service = service;
  }


	@Override
	public String sendMessage(MessageBean message) {
	  return service.getConnectionManager().sendMessage(message, false);
	}


  @Override
  public String fetchInfo(String jid) {
    return service.getConnectionManager().getPending(jid);
  }

  @Override
  public void sendMessageEx(String account, MessageBean message,
      boolean invisible, boolean locked, boolean fromMe, boolean ease) {
    service.getMessageManager().showNotification(account, message, invisible, locked, fromMe, ease);
  }


  @Override
  public void registerCallback(String jid, CommCallbackListener listener) {
  }


  @Override
  public void subscribeListener(String jid, IChatMsgListener listener) {
    service.getConnectionManager().registerCallback(jid, listener);
  }



  @Override
  public void bindCallback(String jid, String phone,
      CommCallbackListener listener) {
  }


  @Override
  public void addLoginListener(String jid, String password, ConnectListener listener) {
    // Returns at once, because connect hands the credentials and listener to a new LoginTask
    // thread.
    service.connect( jid,  password, listener);
  }


  @Override
  public void addRosterListener(String jid, String password,
      RosterCRUDListener listener) {
    
  }


  @Override
  public void uploadData(byte[] data, CommCallbackListener listener) {
    
  }


  @Override
  public boolean isConnected() {
    // Reports the login state, not only whether a socket is open.
    return service.getConnection().isLoggedIn();
  }


  @Override
  public boolean sendBroadcast(String room, BroadcastBean beanBroadcast) {
    // Differs from publishBroadcast only in the target: sendBroadcastToAccount rather than
    // sendBroadcastToJid.
    return service.getConnectionManager().sendBroadcastToAccount(room, beanBroadcast);
  }


  @Override
  public void unregisterCallback(String jid,
      CommCallbackListener listener) {
  }


  @Override
  public boolean publishBroadcast(String room, BroadcastBean beanBroadcast) {
    return service.getConnectionManager().sendBroadcastToJid(room, beanBroadcast);
  }


  @Override
  public void unsubscribe(String jid) {
    service.getConnectionManager().unregisterCallback(jid);
  }


  @Override
  public String getSessionId() {
    // Drops the resource part of the full user address, so "user@host/res" becomes "user@host".
    return StringUtils.parseBareAddress(service.getConnection().getConnection().getUser());
  }


  @Override
  public void reconnect() {
    // Reloads the account settings first, then calls WIMService.shutdown, which disconnects and
    // closes the message database. Nothing in this method opens a new connection.
    AccountSettings.getInstance().reload();
    service.shutdown();
  }


  @Override
  public void saveMessage(MessageBean msg) {
    service.getConnectionManager().dispatchMessage(msg);
  }


  @Override
  public void removeListener(String jid) {
    
  }


}
