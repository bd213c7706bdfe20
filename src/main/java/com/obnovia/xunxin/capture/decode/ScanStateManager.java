/*
 * Keeps at most one pending FinishListener task for the activity on a single-thread scheduler; the
 * constructor and each onActivity call replace it with a fresh one, and shutdown cancels it and
 * stops the scheduler, so shutdown should be the last call.
 */
package com.obnovia.xunxin.capture.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** 
 * 类描述： 扫描界面的无操作计时
 * Finishes the activity when five minutes pass without a decode.
 */
public final class ScanStateManager {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService inactivityTimer = Executors
			.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private final Activity activity;
	private ScheduledFuture inactivityFuture = null;

	public ScanStateManager(Activity activity) {
		this.activity = activity;
		// The countdown starts as soon as the manager is built.
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		cancel();
		inactivityFuture = inactivityTimer.schedule(new FinishListener(activity),
				INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
	}

	private void cancel() {
		if (inactivityFuture != null) {
			// Passing true also interrupts the finish task if it has already begun running.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	public void shutdown() {
		cancel();
		inactivityTimer.shutdown();
	}

	/**
	 * The timer's thread must not keep the process alive.
	 */
	private static final class DaemonThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	}
}
