/*
 * AsyncTask that loads pending members from MemberDao in the background, then gives them to the
 * adapter and attaches it to listView.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.MemberDao;

public class SelectMemberLoadTask extends AsyncTask<String, Integer, String> {
	final SelectMemberActivity activity;

	public SelectMemberLoadTask(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... arg0) {
		activity.members = MemberDao.getInstance().getPendingMembers();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread, so the view updates belong here rather than in doInBackground.
		activity.adapter.setMembers(activity.members);
		activity.listView.setAdapter(activity.adapter);
	}
}
