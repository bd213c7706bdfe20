/*
 * Handles a tap on a voice message. It first clears the message's unread marker, a key equal to
 * getFromJid in the bizvoice preferences, and redraws the list. It then plays the local file when
 * its path is set and the file exists. Otherwise it downloads the file through FileTransferManager
 * and leaves playback to VoiceFileCallback.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.async.FileTransferManager;

import java.io.File;
import java.lang.ref.WeakReference;

class VoiceClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;
	private final MessageBean message;
	/**
	 * Kept weak so the listener does not hold the row's TextView in memory; get may return null,
	 * which is passed on as it is.
	 */
	private final WeakReference viewRef;

	VoiceClickListener(ChatMessageAdapter a, MessageBean msg, WeakReference view) {
		holder = a;
		message = msg;
		viewRef = view;
	}

	private void downloadVoice() {
		FileTransferManager.getInstance().startAsyncTask(
				message.getFromJid(), 
				new VoiceFileCallback(this, viewRef, message));
	}

	@Override
	public void onClick(View v) {
		//取消未读标记
		SharedPreferences spf = holder.context.getSharedPreferences("bizvoice",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		if (spf.contains(message.getFromJid())) {
			SharedPreferences.Editor editor = spf.edit();	
			editor.remove(message.getFromJid());
			// commit writes the removal synchronously before the list is told to redraw.
			editor.commit();
			
			//刷新
			holder.notifyDataSetChanged();
		}
		
		if (TextUtils.isEmpty(message.getLocalPath())) {
			downloadVoice();
		} else if(!new File(message.getLocalPath()).exists()) {
			downloadVoice();
		} else {
			holder.playVoice(message.getFromJid(), message.getLocalPath(), 
					message.getState(), (TextView) viewRef.get());
		}
	}
}
