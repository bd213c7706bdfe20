/*
 * Thin singleton wrapper that reads and writes the current account's values held in
 * AccountSettings; StorePrefs.loadStoreInfo takes the store's memberId from getState.
 */
package com.obnovia.lib.xxbiz.store;

import com.obnovia.srv.im.account.AccountSettings;

/**
 * 获取账号信息
 */
public class ImProxy {
    private static ImProxy instance;

    public static ImProxy getInstance() {
        if (instance == null)
            instance = new ImProxy();
        return instance;
    }

    /**
     * Stores phoneNum as the AccountSettings token, the same value getUserPhone reads back.
     */
    public void sendMessage(String phoneNum) {
        AccountSettings.getInstance().setToken(phoneNum);
    }

    public int getState() {
        // Returns the AccountSettings user id as an int.
        return AccountSettings.getInstance().getUserId();
    }

    public String getSessionId() {
        // Returns the AccountSettings username.
        return AccountSettings.getInstance().getUsername();
    }

    public String getUserName() {
        return AccountSettings.getInstance().getPassword();
    }

    public String getUserPhone() {
        return AccountSettings.getInstance().getToken();
    }
}
