package com.obnovia.lib.http;

import android.content.Context;

/**
 * Sets up the shared uploader/downloader (FileDownloader.getInstance()) once at start.
 */
public class HttpManager {

	private static HttpManager instance;

	public static HttpManager getInstance() {
		if (instance == null)
			instance = new HttpManager();
		return instance;
	}

	public void init(Context context, String uploadUrl, String dirName) {
		FileDownloader.getInstance().init(context, uploadUrl, dirName);
	}
}
