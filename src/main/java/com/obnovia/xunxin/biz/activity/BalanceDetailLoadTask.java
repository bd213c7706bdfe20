/*
 * Loads a member's balance records on a worker thread and then fills the balance detail screen
 * with them. doInBackground calls loadDetails, which queries the activity's dataHelper by memberId
 * and both stores the list in activity.details and returns it. onPostExecute then runs showDetails
 * on the main thread, which switches between the empty view and the list, shows the recharge total
 * and hands the records to the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.BalanceBean;

import java.util.List;

public class BalanceDetailLoadTask extends AsyncTask<Integer, Integer, List<BalanceBean>> {
	final MemberBalanceDetailActivity activity;

	public BalanceDetailLoadTask(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	
	/**
	 * Runs on the worker thread and writes activity.details there; showDetails later reads that
	 * same field on the main thread.
	 */
	protected List<BalanceBean> loadDetails(Integer... params) {
		this.activity.details = this.activity.dataHelper.getBalancesByMid(this.activity.memberId);
		return this.activity.details;
	}

	
	protected void showDetails(List<BalanceBean> result) {
		super.onPostExecute(result);
		if ((this.activity.details == null)
				|| (this.activity.details.size() == 0)) {
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.balanceList.setVisibility(View.GONE);
		} else {
			this.activity.balanceList.setVisibility(View.VISIBLE);
			this.activity.emptyView.setVisibility(View.GONE);
		}
		// Sums the positive entries of type 3 (recharges).
		double totalRecharge = 0.0D;
		// For example, entries of 50.0 with type 3, -20.0 with type 3 and 30.0 with type 1 give a
		// total of 50.0.
		for (int i = 0; i < result.size(); i++) {
			if ((result.get(i).money > 0.0D)
					&& (result.get(i).typeId == 3)) {
				totalRecharge += result.get(i).money;
			}
		}
		this.activity.totalRechargeText.setText("￥"
				+ this.activity.moneyFormat.format(totalRecharge));
		this.activity.detailAdapter.setItems(result);
		// count is set together with setItems, and the adapter is told to redraw only after both.
		this.activity.detailAdapter.count = result.size();
		this.activity.detailAdapter.notifyDataSetChanged();
	}

	@Override
	protected List<BalanceBean> doInBackground(Integer... params) {
		return loadDetails(params);
	}

	@Override
	protected void onPostExecute(List<BalanceBean> result) {
		showDetails(result);
	}
}
