/*
 * Receives login callbacks over Binder and dispatches them to the ConnectListener methods a
 * subclass implements: code 1 calls onSuccess, and code 2 calls onFailure with an int read from
 * the parcel.
 */
package com.obnovia.srv.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 登录监听的实现存根，用于跨进程调用
 */
public abstract class LoginListenerStub extends Binder implements ConnectListener {
    /**
     * 将Binder对象转换成登录监听接口,供其他进程访问该服务用
     */
	public static ConnectListener asInterface(IBinder obj) {
		if ((obj == null))
			return null;

		// A listener living in the same process is found under the ILoginListener descriptor and
		// called directly; otherwise the binder is wrapped in LoginListenerProxy.
		IInterface iin = obj.queryLocalInterface("com.obnovia.srv.im.ILoginListener");
		if (((iin != null) && (iin instanceof ConnectListener))) {
			return ((ConnectListener) iin);
		} else {
			return new LoginListenerProxy(obj);
		}
	}

	@Override
	public boolean onTransact(int i, Parcel p1, Parcel p2, int j) throws RemoteException {
		switch (i) {
			case INTERFACE_TRANSACTION: {
				p2.writeString("com.obnovia.srv.im.ILoginListener");
				return true;
			}
			case 1: {
				p1.enforceInterface("com.obnovia.srv.im.ILoginListener");
				onSuccess();
				p2.writeNoException();
				return true;
			}
			case 2: {
				p1.enforceInterface("com.obnovia.srv.im.ILoginListener");
				onFailure(p1.readInt());
				p2.writeNoException();
				return true;
			}
		}

		return super.onTransact(i, p1, p2, j);
	}
}
