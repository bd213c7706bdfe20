/*
 * Callback base for DownloadTask. The hooks do nothing unless overridden and are called on the UI
 * thread from onProgressUpdate, while isEnabled and getInterval control how often reportProgress
 * sends progress.
 */
package com.obnovia.lib.http.download;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 提供了网络请求的回调接口,包括监听请求开始、成功、失败以及下载进度.
 * </p>
 */
public abstract class ResponseHandler {

	/**
	 * 请求开始前回调,HandlerContext:null
	 */
	public void onStart() {
	};

	/**
	 * 服务器返回结果后回调
	 * 
	 * @param content
	 */
	public void onSuccess(Object content) {
	};

	/**
	 * 请求失败后回调 HandlerContent: Throwable,String
	 * 
	 * @param error
	 * @param content
	 */
	public void onFailure(Throwable error, String content) {
	};

	/**
	 * 下载进度 HandlerContent:
	 * 
	 * @param current
	 * @param total
	 */
	public void onProgress(long current, long total) {
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public int getInterval() {
		return this.interval;
	}

	/**
	 * Fixed here at enabled, with 1000 ms between progress updates.
	 */
	private boolean enabled = true;
	private int interval = 1000;

	/**
	 * 从服务器返回的JSON中取出datas.ori_url，取不到时返回空串
	 * 
	 * @param url
	 * @return
	 */
	public static String parseOriginalUrl(String url) {
		// This default is returned unless the JSON parses, result reads as "0" and datas.ori_url
		// is present; for example, {"result":"0","datas":{"ori_url":"u"}} gives "u". A parse error
		// is printed, not thrown.
		String downloadUrl = "";
		if (!TextUtils.isEmpty(url)) {
			try {
				JSONObject urlJO = new JSONObject(url);
				if (!urlJO.isNull("result")) {
					String result = urlJO.getString("result");
					if (result.equals("0")) {
						if (!urlJO.isNull("datas")) {
							urlJO = urlJO.getJSONObject("datas");
							if (!urlJO.isNull("ori_url")) {
								downloadUrl = urlJO.getString("ori_url");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return downloadUrl;
	}

}
