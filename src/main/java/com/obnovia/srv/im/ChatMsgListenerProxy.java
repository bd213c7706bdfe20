/*
 * Client side of IChatMsgListener. Each call packs the interface token and arguments into pooled
 * Parcels and sends them to the remote binder with the code ChatMsgListenerStub matches: 1 for a
 * message, 2 for chat ended. It then rethrows any exception the remote side wrote into the reply.
 */
package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ChatMsgListenerProxy implements IChatMsgListener {

  private IBinder remote;
  
  ChatMsgListenerProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public void onChatEnded() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.IChatMsgListener");
        remote.transact(2, data, reply, 0);
        reply.readException();
    } finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void onChatMessage(MessageBean msg) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.IChatMsgListener");
        // A leading int of 1 is followed by the parcelled message, and 0 stands for null. The stub
        // reads the flag first.
        if (msg != null) {
            data.writeInt(1);
            msg.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        remote.transact(1, data, reply, 0);
        reply.readException();
    } finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public IBinder asBinder() {
      return this.remote;
  }

}
