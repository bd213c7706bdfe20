/*
 * Client-side binder proxy for login results: each callback writes the ILoginListener token and
 * sends code 1 for success or 2 for failure, then rethrows any exception the remote side wrote
 * into the reply.
 */
package com.obnovia.srv.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends each login callback to the remote binder as a transaction, using the descriptor and codes
 * LoginListenerStub expects.
 */
class LoginListenerProxy implements ConnectListener {

  private IBinder remote;

  LoginListenerProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public void onSuccess() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.ILoginListener");
        // Flags 0 makes this a blocking call that waits for the reply.
        remote.transact(1, data, reply, 0);
        reply.readException();
    } finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void onFailure(int errCode) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.obnovia.srv.im.ILoginListener");
        // The error code follows the token, so the receiving side must read it after checking the
        // interface.
        data.writeInt(errCode);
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
