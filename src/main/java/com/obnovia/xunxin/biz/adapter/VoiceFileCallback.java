/*
 * Reacts to a voice download started by VoiceClickListener. Playback begins in onStart, using the
 * task's path and state. The path is then saved on the message, so a later tap plays the existing
 * file instead of downloading it again. The other three callbacks are empty, so errors and
 * progress get no response here.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.file.FileTaskListener;

import java.lang.ref.WeakReference;

class VoiceFileCallback implements FileTaskListener {

	final VoiceClickListener outer;
	private final WeakReference viewRef;
	private final MessageBean message;

	VoiceFileCallback(VoiceClickListener clickListener, WeakReference view, MessageBean msg) {
		outer = clickListener;
		viewRef = view;
		message = msg;
	}

	@Override
	public void onStart(FileTaskBean file) {
		AppLogger.logDebugTagged(ChatMessageAdapter.TAG, "FileTaskCallback onFileTaskSucceed");
				
		TextView view = (TextView) viewRef.get();
		outer.holder.playVoice(file.getFromJid(), file.getLocalPath(), file.getState(), view);

		message.setLocalPath(file.getLocalPath());

	}

	@Override
	public void onError(FileTaskBean file, Throwable error, String errMsg) {
	}

	@Override
	public void onProgress(FileTaskBean file, long count, long size) {
	}

	@Override
	public void onSuccess(FileTaskBean file, String url) {
	}

}
