/*
 * Receives notice voice-file downloads: onSuccess casts the result to a File and passes it through
 * onFileDownloaded to the base handler, while failures go straight to the base.
 */
package com.obnovia.lib.xxbiz.dao;

import com.obnovia.lib.http.download.ResponseHandler;

import java.io.File;

class VoiceDownloadCallback extends ResponseHandler {

	final NoticeDao noticeDao;

	VoiceDownloadCallback(NoticeDao noticeDao) {
		this.noticeDao = noticeDao;
	}

	public void onFileDownloaded(File file) {
		super.onSuccess(file);
	}

	@Override
	public void onSuccess(Object object) {
		this.onFileDownloaded((File) object);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

}
