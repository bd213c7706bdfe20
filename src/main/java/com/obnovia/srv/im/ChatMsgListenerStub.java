/*
 * Receiving side of IChatMsgListener. A subclass supplies onChatMessage and onChatEnded, and
 * onTransact checks the token and unpacks each binder call into one of them. asInterface returns
 * the local object when the binder lives in this process and otherwise wraps it in
 * ChatMsgListenerProxy.
 */
package com.obnovia.srv.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChatMsgListenerStub extends Binder implements IChatMsgListener {
  
  public ChatMsgListenerStub() {
    // Registering under the descriptor lets queryLocalInterface find this object, so in-process
    // callers skip the proxy.
    attachInterface(this, "com.obnovia.srv.im.IChatMsgListener");
  }
  
  public static IChatMsgListener asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.obnovia.srv.im.IChatMsgListener");
    if ((localInterface != null) && (localInterface instanceof IChatMsgListener)) {
      return ((IChatMsgListener) localInterface);
    }
    return new ChatMsgListenerProxy(binder);
  }

  
  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    boolean result = true;
    switch (code) {
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.obnovia.srv.im.IChatMsgListener");
        return true;

      case 1:
        data.enforceInterface("com.obnovia.srv.im.IChatMsgListener");
        MessageBean bean;
        // Mirrors the proxy's flag: 0 means no message was written, and the listener receives
        // null.
        if (data.readInt() != 0) {
          bean = (MessageBean) MessageBean.CREATOR.createFromParcel(data);
        } else {
          bean = null;
        }
        this.onChatMessage(bean);
        reply.writeNoException();
        break;

      case 2:
        data.enforceInterface("com.obnovia.srv.im.IChatMsgListener");
        onChatEnded();
        reply.writeNoException();
        break;


        // Any other code, including the framework's own, goes to Binder's default handling.
        default:
          result = super.onTransact(code, data, reply, flags);
    }
    return result;
  }





}
