/*
 * Loads the active store members on a background thread and sorts them by registerDate ascending
 * with CreditsByHeightComparator. Back on the UI thread, it shows either the empty view or the
 * list and hands creditList to the adapter. The Integer result is always 0 and carries no
 * information.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.MemberDao;

import java.util.Collections;

/**
 * 加载会员积分数据的异步任务类
 */
public class CreditsLoadTask extends AsyncTask<Integer, Integer, Integer> {
	
	final MembersallCreditsActivity owner;
	
	public CreditsLoadTask(MembersallCreditsActivity activity) {
		owner = activity;
	}
	
	/**
	 * 加载会员积分数据
	 */
	protected Integer loadCredits(Integer... params){
		// 获取会员列表
		owner.creditList = MemberDao.getInstance().getActiveStoreMembers();

		// 排序
		if (owner.creditList != null) {
			// The sort works in place on the same list object the adapter later receives; a null
			// list is skipped here.
			Collections.sort(owner.creditList, new CreditsByHeightComparator(owner));
		}
		
		return 0;
	}
	
	/**
	 * 显示会员积分
	 */
	protected void showCredits(Integer integer){
		// 会员为空则显示没有找到会员
		if (owner.creditList == null || owner.creditList.size() == 0) {
			// Null and empty lists are treated alike; setItems below still runs with whatever
			// creditList holds, null included.
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
		} else {// 有会员则隐藏没有找到会员
			owner.listView.setVisibility(View.VISIBLE);
			owner.emptyView.setVisibility(View.GONE);
		}

		// 刷新列表
		owner.adapter.setItems(owner.creditList);
		owner.adapter.notifyDataSetChanged();
		
		super.onPostExecute(integer);
	}
	
	// 以下是生命周期函数
	@Override
	protected Integer doInBackground(Integer... arg0) {
		// Loading and sorting run here; the views and the adapter only receive creditList later,
		// in onPostExecute.
		return loadCredits(arg0);
	}
	@Override
	protected void onPostExecute(Integer result) {
		showCredits(result);
	}
}
