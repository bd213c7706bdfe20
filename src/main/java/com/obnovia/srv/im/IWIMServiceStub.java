/*
 * Receives IWIMService calls arriving through Binder and dispatches them to the abstract methods a
 * concrete service implements. The constructor attaches this object under the interface
 * descriptor, which lets asInterface hand it directly to callers in the same process instead of
 * wrapping it in IWIMServiceProxy. onTransact unpacks each transaction code in the order the proxy
 * packed it, converts incoming listener binders with the matching listener stub's asInterface, and
 * writes the exception status before any result.
 */
package com.obnovia.srv.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IMService的实现存根，用于跨进程调用
 */
public abstract class IWIMServiceStub extends Binder implements IWIMService {
	public IWIMServiceStub() {
		// Without this registration, queryLocalInterface on this binder would return null and even
		// same-process callers would go through parcels.
		attachInterface(this, "com.obnovia.srv.im.IWIMService");
	}
	
	/**
	 * 将Binder对象转换成IWIMService接口,供其他进程访问该服务用
	 */
	public static IWIMService asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy around nothing.
		if ((obj == null))
			return null;

		IInterface iin = obj.queryLocalInterface("com.obnovia.srv.im.IWIMService");

		// A local object is returned as is, so calls run directly with no parceling; otherwise the
		// binder belongs to another process and is wrapped in a proxy.
		if (((iin != null) && (iin instanceof IWIMService))) {
			return ((IWIMService) iin);
		} else {
			return new IWIMServiceProxy(obj);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int i, Parcel p1, Parcel p2, int j)
			throws RemoteException {
		switch (i) {
			// Answers the framework's descriptor query with the same string the proxy writes as
			// its token.
			case INTERFACE_TRANSACTION: {
				p2.writeString("com.obnovia.srv.im.IWIMService");
				return true;
			}
			case 1: {
				// Each case first checks the token the proxy wrote; a parcel carrying another
				// descriptor throws SecurityException before any argument is read.
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				MessageBean msg = null;
				// The int marker mirrors the proxy: 0 leaves msg null, and any other value means a
				// MessageBean follows and is rebuilt by its CREATOR.
				if ((p1.readInt()) != 0) {
					msg = (MessageBean) MessageBean.CREATOR.createFromParcel(p1);
				}
				String _result = this.sendMessage(msg);
				// writeNoException must precede the result because the proxy calls readException
				// before readString.
				p2.writeNoException();
				p2.writeString(_result);
				return true;
			}
			case 2: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				String _result = this.fetchInfo(p1.readString());
				p2.writeNoException();
				p2.writeString(_result);
				return true;
			}
			case 3: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				MessageBean msg = null;
				if ((p1.readInt()) != 0) {
					msg = (MessageBean) MessageBean.CREATOR.createFromParcel(p1);
				}
				this.saveMessage(msg);
				p2.writeNoException();
				return true;
			}
			case 4: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				// Arguments are read in the order the proxy wrote them: the registration id first,
				// then the listener binder, which ChatMsgListenerStub.asInterface turns into a
				// listener or null.
				this.subscribeListener(p1.readString(), ChatMsgListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 5: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.unsubscribe(p1.readString());
				p2.writeNoException();
				return true;
			}
			case 6: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				// Java evaluates arguments left to right, so the first readString is the username
				// and the second the password, matching the proxy's writes.
				this.addLoginListener(p1.readString(), p1.readString(),
                        LoginListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 7: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				boolean _result = this.isConnected();
				p2.writeNoException();
				// Booleans are returned as 1 or 0 for the proxy's readInt.
				p2.writeInt(_result ? 1 : 0);
				return true;
			}
			case 8: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.addRosterListener(p1.readString(), p1.readString(),
                        RosterCRUDListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 9: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.removeListener(p1.readString());
				p2.writeNoException();
				return true;
			}
			case 10: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				String _result = this.getSessionId();
				p2.writeNoException();
				p2.writeString(_result);
				return true;
			}
			case 11: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				// createByteArray reads the length stored by the proxy's writeByteArray and
				// returns null for a null array.
				this.uploadData(p1.createByteArray(), CommCallbackListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 12: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.registerCallback(p1.readString(), CommCallbackListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 13: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.unregisterCallback(p1.readString(), CommCallbackListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 14: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.bindCallback(p1.readString(), p1.readString(), CommCallbackListenerStub.asInterface(p1.readStrongBinder()));
				p2.writeNoException();
				return true;
			}
			case 15: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				// Fields are pulled one by one in the same order the proxy's sendMessageEx wrote
				// them: id, bean marker and bean, then the four flags.
				String msgId = p1.readString();

				MessageBean bean = null;
				if ((p1.readInt()) != 0) {
					bean = (MessageBean) MessageBean.CREATOR.createFromParcel(p1);
				}
				boolean addMsgCount = p1.readInt() != 0;
				boolean autoReply = p1.readInt() != 0;
				boolean callback = p1.readInt() != 0;
				boolean isWarn = p1.readInt() != 0;
				sendMessageEx(msgId, bean, addMsgCount, autoReply, callback, isWarn);
				p2.writeNoException();
				return true;
			}
			case 16: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				String userName = p1.readString();
				BroadcastBean bean = null;
				if ((p1.readInt()) != 0) {
					bean = (BroadcastBean) BroadcastBean.CREATOR.createFromParcel(p1);
				}
				boolean result = sendBroadcast(userName, bean);
				p2.writeNoException();
				p2.writeInt(result ? 1 : 0);
				return true;
			}
			case 17: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				String type = p1.readString();
				BroadcastBean bean = null;
				if ((p1.readInt()) != 0) {
					bean = (BroadcastBean) BroadcastBean.CREATOR.createFromParcel(p1);
				}
				boolean result = publishBroadcast(type, bean);
				p2.writeNoException();
				p2.writeInt(result ? 1 : 0);
				return true;
			}
			case 18: {
				p1.enforceInterface("com.obnovia.srv.im.IWIMService");
				this.reconnect();
				p2.writeNoException();
				return true;
			}
		}

		// Any other code goes to Binder's default handling, which returns false for codes it does
		// not know.
		return super.onTransact(i, p1, p2, j);
	}
}
