package com.obnovia.lib.http;

import android.os.Handler;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.http.download.core.handler.ProgressListener;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat file transfers: downloads into a folder on the SD card (resuming a partial file) and
 * uploads to the file server. A transfer is kept in the cache under its URL (download) or local
 * path (upload) until clearCache; a second request for the same key meanwhile starts nothing.
 */
public class FileTransferClient {

	/** Where the subclass's transfer messages go. */
	public static Handler handler;

	private final String uploadUrl;

	private final String dirPath;

	private final Map<String, String> transfers = new ConcurrentHashMap<String, String>();

	public FileTransferClient(String uploadUrl, String dirName) {
		this.uploadUrl = uploadUrl;
		this.dirPath = AppUtils.getSdCardPath() + File.separator + dirName;
	}

	/** The local file for url (or for name when given) in the folder; create makes the folder. */
	public String buildLocalPath(String url, String name, boolean create) {
		File dir = new File(dirPath);
		if (create && !dir.exists()) {
			dir.mkdirs();
		}
		if (name == null) {
			String key = url == null ? "" : url;
			String last = key.substring(key.lastIndexOf('/') + 1);
			int dot = last.lastIndexOf('.');
			name = Md5Util.md5(key) + (dot >= 0 ? last.substring(dot) : "");
		}
		return new File(dir, name).getPath();
	}

	/** Copies a file into the folder under a new name and returns that path, or "" on failure. */
	public String getStoredPath(String path) {
		File src = new File(path);
		String dest = buildLocalPath(null, System.currentTimeMillis() + "_" + src.getName(), true);
		return AppUtils.copyFile(src, new File(dest), Boolean.TRUE) ? dest : "";
	}

	public void clearCache(String key) {
		if (key != null) {
			transfers.remove(key);
		}
	}

	/** Downloads url to buildLocalPath(url, null, true); the callback gets the File. */
	public void download(String uuid, String url, ResponseHandler callback) {
		if (url == null || transfers.containsKey(url)) {
			return;
		}
		transfers.put(url, uuid);
		FileDownloader.startDownload(url, buildLocalPath(url, null, true), true, callback);
	}

	/**
	 * Uploads the file at path (sent as name, or its own name when name is empty); the callback
	 * gets the server's reply text.
	 */
	public void upload(final String uuid, final String path, final String name,
			final ResponseHandler callback) {
		if (path == null || transfers.containsKey(path)) {
			return;
		}
		transfers.put(path, uuid);
		new Thread() {
			@Override
			public void run() {
				try {
					final String reply = FileDownloader.post(uploadUrl, path, name, new ProgressListener() {
						public boolean reportProgress(final long current, final long total, boolean asap) {
							FileDownloader.mainHandler.post(new Runnable() {
								public void run() {
									callback.onProgress(current, total);
								}
							});
							return true;
						}
					});
					FileDownloader.mainHandler.post(new Runnable() {
						public void run() {
							callback.onSuccess(reply);
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					FileDownloader.mainHandler.post(new Runnable() {
						public void run() {
							callback.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
