/*
 * Receives roster operation results over Binder and dispatches them to a subclass: code 1 calls
 * onSuccess and code 2 calls onFailure, neither with arguments. asInterface returns a local
 * RosterCRUDListener found under the descriptor directly and otherwise wraps the binder in
 * RosterCRUDListenerProxy; IWIMServiceStub uses it for the listener argument of addRosterListener.
 */
package com.obnovia.srv.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * RosterCRUDListener的实现存根，用于跨进程调用
 */
public abstract class RosterCRUDListenerStub extends Binder implements RosterCRUDListener {
	
	/**
	 * 将Binder对象转换成RosterCRUDListener接口,供其他进程访问该服务用
	 */
	public static RosterCRUDListener asInterface(IBinder obj){
		if ((obj==null)) return null;
		
		IInterface iin = obj.queryLocalInterface("com.obnovia.srv.im.RosterCRUDListener");
		
		if (((iin!=null)&&(iin instanceof RosterCRUDListener))){
			return ((RosterCRUDListener)iin);
		}
		else {
			return new RosterCRUDListenerProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int i, Parcel p1, Parcel p2, int j) throws RemoteException
	{
		switch (i)
		{
			case INTERFACE_TRANSACTION:
			{
				p2.writeString("com.obnovia.srv.im.RosterCRUDListener");
				return true;
			}
			case 1:
			{
				p1.enforceInterface("com.obnovia.srv.im.RosterCRUDListener");
				onSuccess();
				p2.writeNoException();
				return true;
			}
			case 2:
			{
				p1.enforceInterface("com.obnovia.srv.im.RosterCRUDListener");
				onFailure();
				p2.writeNoException();
				return true;
			}
		}
		
		// Other codes fall to Binder's default handling.
		return super.onTransact(i, p1, p2, j);
	}
}
