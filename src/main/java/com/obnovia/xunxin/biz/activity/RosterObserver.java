/*
 * Watches a content source for MessageFragment and, on each change, posts a RosterRefresher to the
 * fragment's handler, which reloads the message list.
 */
package com.obnovia.xunxin.biz.activity;

import android.database.ContentObserver;

import com.obnovia.lib.util.AppLogger;

class RosterObserver extends ContentObserver {
	final MessageFragment fragment;

	public RosterObserver(final MessageFragment fragment) {
		super(fragment.mHandler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		AppLogger.logDebugTagged("NoticeFragment",
				"RosterObserver.onChange: " + selfChange);
		this.fragment.mHandler.post(new RosterRefresher(this));
	}
}
