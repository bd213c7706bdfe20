/*
 * Returns AppUtils.getSdCardPath's value unchanged, keeping no state of its own.
 */
package com.obnovia.lib.util;

public class StorageUtils {

    public static String getSdCardPath() {
        return AppUtils.getSdCardPath();
    }
}
