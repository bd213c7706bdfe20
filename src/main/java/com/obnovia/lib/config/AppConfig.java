package com.obnovia.lib.config;

/**
 * The app's URLs, all derived from the server URL of ServerConfig.
 */
public class AppConfig {

    /** API, update check, upload and scan.php root. */
    public static String getServerUrl() {
        return ServerConfig.getServerUrl();
    }

    /** Root of the web pages (product detail, store page). */
    public static String getBaseUrl() {
        return ServerConfig.getServerUrl();
    }

    /** Store share page. */
    public static String getShareUrl() {
        return ServerConfig.getServerUrl() + "/share";
    }

    /** Store shop page. */
    public static String getShopUrl() {
        return ServerConfig.getServerUrl() + "/shop";
    }

    /** Prefix of the QR codes the app itself makes (getServerUrl() + "/scan.php?..."). */
    public static String getQrCodeRoot() {
        return ServerConfig.getServerUrl();
    }
}
