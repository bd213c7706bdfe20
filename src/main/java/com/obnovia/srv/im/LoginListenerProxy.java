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
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.ILoginListener");
        remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public void onFailure(int errCode) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.obnovia.srv.im.ILoginListener");
        localParcel1.writeInt(errCode);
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
