/*
 * Receiving side of CommCallbackListener. onTransact checks the interface token, maps code 1 to
 * onConnected and code 2 to onDisconnected, and writes an empty success reply. asInterface returns
 * a local listener when queryLocalInterface finds one and otherwise wraps the binder in
 * CommCallbackListenerProxy.
 */
package com.obnovia.srv.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CommCallbackListenerStub extends Binder implements CommCallbackListener {

  public static CommCallbackListener asInterface(IBinder binder) {
    // A null binder yields a null listener.
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.obnovia.srv.im.CommCallbackListener");
    if ((localInterface != null) && (localInterface instanceof CommCallbackListener)) {
      return ((CommCallbackListener) localInterface);
    }
    return new CommCallbackListenerProxy(binder);
  }

  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    boolean result = true;
    switch (code) {
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.obnovia.srv.im.CommCallbackListener");
        return true;

      case 1:
        data.enforceInterface("com.obnovia.srv.im.CommCallbackListener");
        onConnected();
        reply.writeNoException();
        break;

      case 2:
        data.enforceInterface("com.obnovia.srv.im.CommCallbackListener");
        onDisconnected();
        reply.writeNoException();
        break;

        
        // Other codes fall back to Binder's own handling.
        default:
          result = super.onTransact(code, data, reply, flags);
    }
    return result;
  }
  
  
}
