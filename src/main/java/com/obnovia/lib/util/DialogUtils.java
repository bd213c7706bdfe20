package com.obnovia.lib.util;

import android.app.Activity;

public class DialogUtils {

    /** Hides the soft keyboard. */
    public static void hideInputMethod(Activity activity) {
        DeviceInfo.hideSoftInput(activity);
    }
}
