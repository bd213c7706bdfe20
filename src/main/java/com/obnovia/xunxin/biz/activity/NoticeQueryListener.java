/*
 * Handles the result of a dialog query for MessageFragment. In either case it first hides the
 * waiting view. On failure, or on a null or empty list, it shows the no-notice layout. Otherwise
 * it sorts the notices with NoticeComparator (higher pin rank first, then newer first) and hands
 * the list to the fragment's adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.xunxin.biz.async.DialogListListener;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Collections;
import java.util.List;

class NoticeQueryListener implements DialogListListener {
	final MessageFragment fragment;

	NoticeQueryListener(final MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		AppLogger
				.logDebugTagged("NoticeFragment",
						"QueryDialogsAsyncTask onQueryFailure...");
		this.fragment.hideWaitingView();
		this.fragment.mRootView.findViewById(R.id.no_notice_layout)
				.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(List notices) {
		AppLogger.logDebugTagged("NoticeFragment",
				"QueryDialogsAsyncTask onQuerySuccess...");
		this.fragment.hideWaitingView();
		if (notices != null && notices.size() != 0) {
			this.fragment.mRootView.findViewById(R.id.no_notice_layout)
					.setVisibility(View.GONE);
			Collections.sort(notices, new NoticeComparator(this.fragment));
		} else {
			this.fragment.mRootView.findViewById(R.id.no_notice_layout)
					.setVisibility(View.VISIBLE);
		}
		// This also runs for a null or empty list, so the adapter is given every successful
		// result, including an empty one.
		this.fragment.mAdapter.setMessages(notices);
		this.fragment.mAdapter.notifyDataSetChanged();
	}

}
