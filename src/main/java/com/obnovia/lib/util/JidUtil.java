package com.obnovia.lib.util;

public class JidUtil {

    /** The account part of a JID. */
    public static String getName(String jid) {
        return DeviceInfo.parseName(jid);
    }
}
