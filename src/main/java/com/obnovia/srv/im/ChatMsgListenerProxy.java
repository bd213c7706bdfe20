package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends each listener call to the remote binder as a transaction, using the codes
 * ChatMsgListenerStub expects.
 */
class ChatMsgListenerProxy implements IChatMsgListener {

  private IBinder remote;
  
  ChatMsgListenerProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public void onChatEnded() throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.IChatMsgListener");
        // Flag 0 makes a blocking call; readException rethrows here an exception raised on the
        // remote side.
        remote.transact(2, localParcel1, localParcel2, 0);
        localParcel2.readException();
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public void onChatMessage(MessageBean msg) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.IChatMsgListener");
        // Writes 1 and then the message, or 0 alone for null, matching the read in
        // ChatMsgListenerStub.
        if (msg != null) {
            localParcel1.writeInt(1);
            msg.writeToParcel(localParcel1, 0);
        } else {
            localParcel1.writeInt(0);
        }
        remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public IBinder asBinder() {
      return this.remote;
  }

}
