/*
 * Declares the calls a client process can make on the IM service across a Binder boundary: login
 * with a connect listener, subscribing chat listeners by registration id, roster operations,
 * sending, saving and uploading messages, callback registration by business id, broadcasts and
 * connection state. IWIMServiceStub implements the receiving side and IWIMServiceProxy the sending
 * side, and each method is bound to one fixed transaction code in both. Every call can throw
 * RemoteException when the other process fails.
 */
package com.obnovia.srv.im;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * IM服务的跨进程调用接口
 */
public interface IWIMService extends IInterface {
	void addLoginListener(String username, String password,
                          ConnectListener loginListener) throws RemoteException;
	void subscribeListener(String regId, IChatMsgListener listener) throws RemoteException;
	void addRosterListener(String operation, String content,
                           RosterCRUDListener rosterListener) throws RemoteException;
	String sendMessage(MessageBean message) throws RemoteException;
	void sendMessageEx(String msgId, MessageBean bean, boolean addMsgCount,
                       boolean autoReply, boolean callback, boolean isWarn)
			throws RemoteException;
	void saveMessage(MessageBean msg) throws RemoteException;
	void uploadData(byte[] buffer, CommCallbackListener listener) throws RemoteException;
	void unsubscribe(String regId) throws RemoteException;
	void reconnect() throws RemoteException;
	void removeListener(String regId) throws RemoteException;
	String getSessionId() throws RemoteException;
	boolean isConnected() throws RemoteException;

	void registerCallback(String bizId, CommCallbackListener listener) throws RemoteException;
	void unregisterCallback(String bizId, CommCallbackListener listener) throws RemoteException;
	void bindCallback(String packetId, String bizId, CommCallbackListener listener) throws RemoteException;

	boolean sendBroadcast(String toName, BroadcastBean bean) throws RemoteException;
	boolean publishBroadcast(String toName, BroadcastBean bean) throws RemoteException;

	String fetchInfo(String packetId) throws RemoteException;
}
