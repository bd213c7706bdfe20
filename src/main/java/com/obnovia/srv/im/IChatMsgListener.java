/*
 * Binder callback interface for incoming chat messages and the end of a chat.
 */
package com.obnovia.srv.im;

import android.os.IInterface;
import android.os.RemoteException;

public interface IChatMsgListener extends IInterface {

  void onChatMessage(MessageBean msg) throws RemoteException ;
  void onChatEnded()  throws RemoteException ;
}
