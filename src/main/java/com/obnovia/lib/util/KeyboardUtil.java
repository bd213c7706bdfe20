/*
 * Passes the activity to DeviceInfo.hideSoftInput, the same call DialogUtils.hideInputMethod
 * makes.
 */
package com.obnovia.lib.util;

import android.app.Activity;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        DeviceInfo.hideSoftInput(activity);
    }
}
