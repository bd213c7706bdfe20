/*
 * The Timer runs each task on its own background thread, so the handler carries each tick over to
 * its looper's thread; calling schedule again restarts the ticks with a new period.
 */
package com.obnovia.lib.view;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts an empty message to the container's ScrollHandler every period ms until cancelled.
 */
class ScrollTimer
{
	final ScrollViewContainer container;

	private final Handler handler;

	private final Timer timer = new Timer();

	private TimerTask task;

	ScrollTimer(ScrollViewContainer container, Handler handler) {
		this.container = container;
		this.handler = handler;
	}

	void schedule(long period) {
		// Drops any running task so only one posts at a time.
		cancel();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.obtainMessage().sendToTarget();
			}
		};
		timer.schedule(task, 0, period);
	}

	void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
