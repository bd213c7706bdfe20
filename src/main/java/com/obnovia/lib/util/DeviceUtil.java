package com.obnovia.lib.util;

public class DeviceUtil {

    /** A new unique id on every call, as DeviceInfo.getDeviceId. */
    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
