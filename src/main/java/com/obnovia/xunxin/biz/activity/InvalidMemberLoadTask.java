/*
 * Fetches deleted or shielded members off the UI thread, then fills the invalid-member screen.
 * doInBackground stores the list straight into activity.members. onPostExecute then shows either
 * the empty view or the list on the UI thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.MemberDao;

public class InvalidMemberLoadTask extends AsyncTask {
	final InvalidMemberActivity activity;

	public InvalidMemberLoadTask(InvalidMemberActivity invalidmemberactivity) {
		activity = invalidmemberactivity;
	}

	/**
	 * The argument is ignored and the result is always 0. Only the side effect on activity.members
	 * matters.
	 */
	protected Integer loadMembers(Integer... ainteger) {
		activity.members = MemberDao.getInstance().getDeletedOrShieldedMembers();
		return Integer.valueOf(0);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMembers((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showMembers((Integer) obj);
	}

	protected void showMembers(Integer integer) {
		// An empty result shows only the empty view. The title, adapter and click listener are
		// left as they were.
		if (activity.members.size() == 0) {
			activity.memberListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		activity.emptyView.setVisibility(View.GONE);
		activity.memberListView.setVisibility(View.VISIBLE);
		// The member count goes into the title, so 3 members give "无效会员(3)", drawn in white.
		activity.titleBar.setAppName((new StringBuilder("无效会员(")).append(activity.members.size()).append(")").toString(), Color.rgb(255,255,255));
		activity.memberAdapter.setItems(activity.members);
		activity.memberAdapter.notifyDataSetChanged();
		activity.memberListView.setOnItemClickListener(new InvalidMemberItemClickListener(this));
	}
}
