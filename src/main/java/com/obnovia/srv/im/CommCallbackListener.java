/*
 * Binder interface for connection-state callbacks: one call on connect, one on disconnect.
 */
package com.obnovia.srv.im;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommCallbackListener extends IInterface {

  void onConnected()  throws RemoteException ;

  void onDisconnected()  throws RemoteException ;

}
