/*
 * Binder callback for a login attempt: success, or failure with an error code.
 */
package com.obnovia.srv.im;

import android.os.IInterface;
import android.os.RemoteException;

public interface ConnectListener extends IInterface {
  void onSuccess() throws RemoteException;
  void onFailure(int errCode) throws RemoteException;
}
