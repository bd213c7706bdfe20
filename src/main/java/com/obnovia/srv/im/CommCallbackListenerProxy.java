/*
 * Client-side binder proxy: each callback writes the interface token and sends a fixed transaction
 * code, 1 for connected and 2 for disconnected, then rethrows any exception the remote side wrote
 * into the reply.
 */
package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends each connection-state callback to the remote binder as a transaction, using the codes
 * CommCallbackListenerStub expects.
 */
class CommCallbackListenerProxy implements CommCallbackListener {

  private IBinder remote;

  CommCallbackListenerProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public void onConnected() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.CommCallbackListener");
        // Flags 0 makes the call synchronous, so the reply is filled before readException reads
        // it.
        remote.transact(1, data, reply, 0);
        reply.readException();
    } finally {
        // Both parcels are recycled in finally, so they go back to the pool even when transact or
        // readException throws.
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void onDisconnected() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.CommCallbackListener");
        remote.transact(2, data, reply, 0);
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
