package com.obnovia.xunxin.capture.camera;

import android.media.MediaPlayer;

/**
 * Rewinds the beep once it has played, so the next decode plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
