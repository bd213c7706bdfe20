/*
 * Sends each IWIMService call to another process through the IBinder it wraps. Every method
 * follows the same sequence: take a request and a reply Parcel from the pool, write the interface
 * token, write the arguments in a fixed order, call transact with that method's code, let
 * readException rethrow any exception the far side reported, read the return value if there is
 * one, and recycle both parcels in finally. The codes and the argument order are a contract with
 * IWIMServiceStub.onTransact, which reads fields back in exactly this order; changing one side
 * without the other makes the stub read the wrong data.
 */
package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程调用IMService
 */
class IWIMServiceProxy implements IWIMService {
	/**
	 * The service binder every call is sent through; asBinder hands it back unchanged.
	 */
	private IBinder remote;

	/**
	 * IWIMServiceStub.asInterface builds one of these when queryLocalInterface finds no
	 * implementation in the calling process.
	 */
	IWIMServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void addLoginListener(String username, String password,
                                 ConnectListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token lets the stub's enforceInterface reject parcels meant for another
			// interface, so this string must equal the descriptor the stub attaches.
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(username);
			_data.writeString(password);
			// Passes the listener as a binder so the service can call back into this process; a
			// null listener becomes a null binder, which the stub's asInterface turns back into
			// null.
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder())
                    : (null)));
			// Code 6 is the login case in the stub; flags 0 makes this a blocking call that waits
			// for the reply.
			remote.transact(6, _data, _reply, 0);
			// Rethrows an exception the service wrote into the reply in place of writeNoException;
			// it has to run before any return value is read.
			_reply.readException();
		} finally {
			// Recycled in finally so the pooled parcels are returned even when transact or
			// readException throws.
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public void subscribeListener(String regId, IChatMsgListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(regId);
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder())
                    : (null)));
			// Code 4 maps to subscribeListener in the stub, which reads the id first and then the
			// binder, the same order written here.
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerCallback(String bizId, CommCallbackListener listener)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(bizId);
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
			// Codes 12, 13 and 14 are the three callback registration calls; they differ only in
			// code and, for bindCallback, an extra packet id string written before the business
			// id.
			remote.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void unregisterCallback(String bizId, CommCallbackListener listener)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(bizId);
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder())
                    : (null)));
			remote.transact(13, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void bindCallback(String packetId, String bizId,
                             CommCallbackListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(packetId);
			_data.writeString(bizId);
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder())
                    : (null)));
			remote.transact(14, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addRosterListener(String operation, String content,
                                  RosterCRUDListener rosterListener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(operation);
			_data.writeString(content);
			_data.writeStrongBinder((((rosterListener != null)) ? (rosterListener
                    .asBinder()) : (null)));
			// Code 8 routes to addRosterListener; the stub unwraps the binder with
			// RosterCRUDListenerStub.asInterface.
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String sendMessage(MessageBean msg) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			// A leading 1 or 0 tells the stub whether a MessageBean follows, so null travels as a
			// single int; for example a null msg sends only the token and 0, and the stub calls
			// sendMessage(null).
			if (msg != null) {
				_data.writeInt(1);
				msg.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}

			remote.transact(1, _data, _reply, 0);
			_reply.readException();
			// Read only after readException succeeded; it is whatever string the stub wrote with
			// writeString, which may be null.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void sendMessageEx(String imListenerId, MessageBean bean,
                              boolean addMsgCount, boolean autoReply, boolean callback,
                              boolean isWarn) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			// The layout here is id, presence flag, bean, then four ints; the stub's case 15 reads
			// in the same order, so a new argument must be added at the same position on both
			// sides.
			_data.writeString(imListenerId);
			if (bean != null) {
				_data.writeInt(1);
				bean.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Booleans go over as ints 1 or 0; the stub treats any non-zero int as true.
			_data.writeInt(addMsgCount ? 1 : 0);
			_data.writeInt(autoReply ? 1 : 0);
			_data.writeInt(callback ? 1 : 0);
			_data.writeInt(isWarn ? 1 : 0);
			remote.transact(15, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void saveMessage(MessageBean msg) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			if (msg != null) {
				_data.writeInt(1);
				msg.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Code 3 is saveMessage; no return value is read, only the exception status.
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public void unsubscribe(String regId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(regId);
			// Code 5 unsubscribes by registration id; removeListener sends the same single string
			// under code 9, so only the code tells the two apart.
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public void reconnect() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			// Code 18 carries only the interface token, no arguments.
			remote.transact(18, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeListener(String regId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(regId);
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public String getSessionId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			remote.transact(10, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * 是否已连接
	 */
	@Override
	public boolean isConnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			// The stub writes 1 for true and 0 for false, so any non-zero value counts as
			// connected.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public void uploadData(byte[] buffer, CommCallbackListener listener)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			// writeByteArray also records the length, or -1 for a null array, which the stub's
			// createByteArray uses to rebuild the array.
			_data.writeByteArray(buffer);
			_data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
			remote.transact(11, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean sendBroadcast(String userIds, BroadcastBean bean)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			// The recipient string goes first, then the bean marker; sendBroadcast and
			// publishBroadcast share this layout and differ only in codes 16 and 17.
			_data.writeString(userIds);
			if (bean != null) {
				_data.writeInt(1);
				bean.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(16, _data, _reply, 0);
			_reply.readException();
			// The boolean result comes back as the int the stub wrote, 1 or 0.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean publishBroadcast(String toName, BroadcastBean bean)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(toName);
			if (bean != null) {
				_data.writeInt(1);
				bean.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(17, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String fetchInfo(String packetId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.im.IWIMService");
			_data.writeString(packetId);
			// Code 2 routes to fetchInfo; the returned string is read after the exception status.
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
