package com.obnovia.lib.config;

/**
 * Where the backend and the XMPP server are. Each value is read from a system property, with a
 * default that points at this machine: the stub server on port 8765 and the XMPP server on 5222.
 */
public class ServerConfig {

    public static String getServerUrl() {
        return System.getProperty("xunxin.server.url", "http://127.0.0.1:8765");
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    public static String getHost() {
        return System.getProperty("xunxin.xmpp.host", "127.0.0.1");
    }

    public static int getPort() {
        return Integer.parseInt(System.getProperty("xunxin.xmpp.port", "5222"));
    }

    /** The XMPP service domain: every peer address is user@domain. */
    public static String getDomain() {
        return System.getProperty("xunxin.xmpp.domain", "im.test");
    }
}
