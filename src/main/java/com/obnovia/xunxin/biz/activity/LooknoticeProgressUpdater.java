/*
 * Updates the playback seek bar and the remaining-time label, then re-posts itself every 10 ms
 * through the activity's handler. It also stores the current position in playPosition.
 */
package com.obnovia.xunxin.biz.activity;

class LooknoticeProgressUpdater implements Runnable {
	final LooknoticeActivity activity;

	LooknoticeProgressUpdater(LooknoticeActivity looknoticeactivity) {
		activity = looknoticeactivity;
	}
	@Override
	public void run() {
		activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
		// Remaining seconds are whole seconds, rounded down. For example, duration 125000 ms and
		// position 5000 ms give 120 s, so j = 2 and k = 0.
		int i = (activity.mediaPlayer.getDuration() - activity.mediaPlayer.getCurrentPosition()) / 1000;
		int j = i / 60;
		int k = i - i / 60 * 60;
		Object obj;
		// Minutes and seconds are each padded to two digits, so 120 s shows "02:00". Minutes of 10
		// or more stay unpadded, so 754 s shows "12:34".
		if (j < 10 && k < 10)
			obj = (new StringBuilder("0")).append(j).append(":0").append(k).toString();
		else if (j < 10 && k >= 10)
			obj = (new StringBuilder("0")).append(j).append(":").append(k).toString();
		else if (j >= 10 && k < 10)
			obj = (new StringBuilder(String.valueOf(j))).append(":").append("0").append(k).toString();
		else
			obj = (new StringBuilder(String.valueOf(j))).append(":").append(k).toString();
		activity.endTimeView.setText(((CharSequence) (obj)));
		activity.playPosition = activity.mediaPlayer.getCurrentPosition();
		// Re-posting progressUpdater keeps the loop running at about 100 updates per second.
		activity.handler.postDelayed(activity.progressUpdater, 10L);
	}
}
