/*
 * Timer task that counts one countdown tick on the timer thread. It sends the new count to the
 * activity's messageHandler, which updates the UI.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;

import java.util.TimerTask;

class PassForgetCountdownTask extends TimerTask {
	final LoginPassForgetActivity activity;
	private final int what;

	PassForgetCountdownTask(LoginPassForgetActivity loginpassforgetactivity, int i) {
		activity = loginpassforgetactivity;
		what = i;
	}
	@Override
	public void run() {
		// The count lives on the activity, so every run of this task adds to the same shared
		// value.
		activity.countdown = 1 + activity.countdown;
		// Each run sends a new Message carrying the stored what code and the current count.
		Message message = new Message();
		message.what = what;
		message.obj = Integer.valueOf(activity.countdown);
		activity.messageHandler.sendMessage(message);
	}
}
