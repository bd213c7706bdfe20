/*
 * Runs after a notice's voice file has downloaded. It shows the clip length and, if the notice is
 * set to auto-play, plays the local copy and starts the progress updates.
 */
package com.obnovia.xunxin.biz.activity;

import android.util.Log;

import com.obnovia.lib.http.download.ResponseHandler;

import java.io.File;

class LooknoticeFileCallback extends ResponseHandler {
	final LooknoticeActivity activity;
	private final String path;

	LooknoticeFileCallback(LooknoticeActivity looknoticeactivity, String s) {
		activity = looknoticeactivity;
		path = s;
	}
	public void onFileReceived(File file) {
		Log.e("", "");
		super.onSuccess(file);
		activity.showDuration();
		if (activity.notice.voiceAutomatic == 1) {
			// Playback uses the local path derived from the download path, not the received File.
			activity.playFile(activity.getLocalVoicePath(path));
			// Progress updates are posted only if playback has really started.
			if (activity.mediaPlayer.isPlaying())
				activity.handler.post(activity.progressUpdater);
		}
	}
	@Override
	public void onSuccess(Object obj) {
		onFileReceived((File) obj);
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}
}
