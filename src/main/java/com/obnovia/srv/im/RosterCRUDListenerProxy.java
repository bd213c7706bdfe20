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
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.RosterCRUDListener");
        remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public void onFailure() throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.RosterCRUDListener");
        remote.transact(2, localParcel1, localParcel2, 0);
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
