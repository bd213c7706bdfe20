/*
 * Client-side binder proxy for roster change results: each callback writes the interface token,
 * sends code 1 for success or 2 for failure with no arguments, and rethrows any exception the
 * remote side wrote into the reply.
 */
package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends each roster callback to the remote binder as a transaction, using the codes
 * RosterCRUDListenerStub expects.
 */
class RosterCRUDListenerProxy implements RosterCRUDListener {

  private IBinder remote;

  RosterCRUDListenerProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public void onSuccess() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.RosterCRUDListener");
        // A synchronous call, since flags are 0.
        remote.transact(1, data, reply, 0);
        reply.readException();
    } finally {
        // Recycling in finally returns both parcels to the pool even when the call throws.
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void onFailure() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.RosterCRUDListener");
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
