package com.obnovia.srv.im;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 处理Roster监听的回调接口
 */
public interface RosterCRUDListener extends IInterface {
    /**
     * 操作成功
     */
	void onSuccess() throws RemoteException;

    /**
     * 操作失败
     */
	void onFailure() throws RemoteException;
}
