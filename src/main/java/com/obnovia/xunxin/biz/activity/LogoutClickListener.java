/*
 * Logs the merchant out. It clears account identity and store preferences, reconnects the IM
 * service, closes the local databases, stops the IM service and returns to LoginActivity.
 * Credentials are cleared before the IM reconnect, so the reconnect no longer sees the old token
 * or store id.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.database.DatabaseManager;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class LogoutClickListener implements OnClickListener {

    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Store id 0 together with a cleared token leaves AccountSettings without a logged-in
        // account.
        AccountSettings.getInstance().setStoreId(0);
        AccountSettings.getInstance().clearToken();

        // commit() writes the cleared preferences synchronously, so they are empty before
        // LoginActivity starts.
        StorePrefs.getInstance().getPrefs().edit().clear().commit();

        // A failing reconnect is only logged, so the rest of the logout still runs.
        try {
            if (XunXinBizApplication.getInstance().getImService() != null) {
                XunXinBizApplication.getInstance().getImService().reconnect();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        DatabaseManager.getInstance().closeAll();
        MessageDatabaseHelper.closeDatabase();

        Intent imIntent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im");
        // Setting the package makes the service intent explicit, which the platform requires for
        // stopService.
        imIntent.setPackage(activity.getPackageName());
        activity.stopService(imIntent);

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();// 调用finishi后不一定马上让Activity销毁。
    }
}
