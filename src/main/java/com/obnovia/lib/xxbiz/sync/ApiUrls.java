/*
 * Holds two strings built once when the class loads: an update-check URL template and the
 * directory path for voice files.
 */
package com.obnovia.lib.xxbiz.sync;

import java.io.File;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.AppUtils;

public class ApiUrls {
	
	/** 客户端检查更新的地址 */
	public static String checkVersionUrl =		AppConfig.getServerUrl()  +  "/update/checkversion.php" + "?app=" 
			+ "xunxinbiz_android_ysx" + "&version=%1$s&channelid=%2$s";


	/** 语音文件的存储地址 */
	public static  String voiceDirPath =   AppUtils.getStorageRoot()
				+ File.separator + "ysx" + File.separator + "voice" + File.separator;

}
