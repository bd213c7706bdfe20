/*
 * Button callback that opens a system settings screen from the given activity.
 */
package com.obnovia.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import com.obnovia.lib.view.ButtonCallback;

class NetworkSettingsAction implements ButtonCallback {

    private final Activity activity;

    NetworkSettingsAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // API levels above 10 open the general settings screen; older ones open wireless settings.
        if (Build.VERSION.SDK_INT > 10) {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
