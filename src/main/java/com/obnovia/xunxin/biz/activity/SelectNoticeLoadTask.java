/*
 * AsyncTask that loads notices of type 1 from NoticeDao in the background, then builds a
 * NoticeListAdapter over them and attaches it to listView.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.xunxin.biz.adapter.NoticeListAdapter;

public class SelectNoticeLoadTask extends AsyncTask<String, Integer, String> {
	final SelectNoticeActivity activity;

	public SelectNoticeLoadTask(SelectNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... arg0) {
		activity.notices = NoticeDao.getInstance().getNoticesByType(1);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// activity.adapter is only assigned here, which is why SelectNoticeConfirmListener checks
		// it for null.
		activity.adapter = new NoticeListAdapter(activity, activity.notices);
		activity.listView.setAdapter(activity.adapter);
	}
}
