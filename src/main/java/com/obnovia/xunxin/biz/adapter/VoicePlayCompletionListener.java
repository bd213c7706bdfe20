/*
 * Resets a voice row when playback ends. It stops the animation, marks messageId as not playing in
 * the adapter's voicePlayingStates and restores the static end-side icon. Direction 1 gets
 * chat_voice_rbg and direction 0 gets chat_voice_lbg; any other direction leaves the icon
 * unchanged.
 */
package com.obnovia.xunxin.biz.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {

	final ChatMessageAdapter holder;
	private final AnimationDrawable animation;
	private final String messageId;
	private final int direction;
	private final TextView textView;

	VoicePlayCompletionListener(ChatMessageAdapter a, AnimationDrawable animation, String messageId, 
			int direction, TextView textView) {
		holder = a;
		this.animation = animation;
		this.messageId = messageId;
		this.direction = direction;
		this.textView = textView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		animation.stop();
		holder.voicePlayingStates.put(messageId, false);
		if (direction == 1) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_rbg, 0);
		} else if (direction == 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_lbg, 0);
		}
	}
}
