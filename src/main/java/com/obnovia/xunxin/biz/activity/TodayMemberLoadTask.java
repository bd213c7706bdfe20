package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.MemberDao;

/**
 * Loads the new members (pending requests and members registered after the activity's maxTime,
 * the set the "new member" badge counts) off the main thread, then shows either the list or the
 * empty view.
 */
public class TodayMemberLoadTask extends AsyncTask<Integer, Integer, Integer> {
	NewMemberActivity activity;
	
	public TodayMemberLoadTask(NewMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params)
	{
		// The activity's member list is replaced here, on the background thread.
		activity.memberList = MemberDao.getInstance().getRecentMemberSummaries(activity.maxTime);
		return 0;
	}
	
	@Override
	protected void onPostExecute(Integer result) 
	{
		updateMemberView(result);
    }
	
	protected void updateMemberView(Integer result)
	{
		// NewMemberActivity.loadMembers shows the loading view before starting this task.
		activity.loadingView.setVisibility(View.GONE);
		// An empty list gets the empty layout and a title without a count. Otherwise the title
		// carries the size, e.g. 3 members give "今日新增会员(3)".
		if (activity.memberList.size() == 0)
		{
			activity.memberListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.titleBar.setAppName("今日新增会员", Color.rgb(255, 255, 255));
		}
		else
		{
			activity.emptyView.setVisibility(View.GONE);
			activity.memberListView.setVisibility(View.VISIBLE);
			activity.titleBar.setAppName("今日新增会员(" + activity.memberList.size()+ ")", Color.rgb(255, 255, 255));
			activity.memberAdapter.setItems(activity.memberList);
			activity.memberAdapter.notifyDataSetChanged();
		}
		
		// Other screens are told to refresh member data after either outcome.
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshmember");
		activity.sendBroadcast(intent);	
	}

}
