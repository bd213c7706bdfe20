/*
 * Holds the app id and the upload endpoint derived from the server URL.
 */
package com.obnovia.srv.im.media;

public class UploadConfig {

	public static final String appId = com.obnovia.lib.util.AppUtils.getAppId();
	public static String uploadUrl = com.obnovia.lib.config.ServerConfig.getServerUrl()+"/upload.php";
}
