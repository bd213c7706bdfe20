/*
 * Loads the ad flow records for the activity's balanceText from AdCaseDao on a background thread.
 * Back on the UI thread, it stores the list on the activity and hands it and its size to the
 * adapter. It then shows the list with its formatted total, or the empty-data text with a total of
 * "0.00".
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.util.List;

public class AdFlowListLoadTask extends AsyncTask<Integer, Integer, List> {

	final AdFlowListActivity activity;

	public AdFlowListLoadTask(AdFlowListActivity activity) {
		this.activity = activity;
	}

	protected List loadAdFlowList(Integer... params) {
		// The list is returned and then kept on the activity on the UI thread, so the adapter and
		// the total read the same data.
		return AdCaseDao.getInstance().getFlowsByStoreId(activity.balanceText);
	}

	protected void showAdFlowList(List data) {
		super.onPostExecute(data);
		activity.dataList = data;
		activity.adapter.setItems(activity.dataList);
		// The adapter's itemCount is taken from the same list given to setItems, so the two always
		// agree.
		activity.adapter.itemCount = data.size();
		activity.adapter.notifyDataSetChanged();
		// A list with no rows takes the else branch, which hides the list and shows the empty
		// view.
		if (activity.dataList != null && activity.dataList.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.noAdDataView.setVisibility(View.GONE);
			// The total shown is computed by the activity's formatTotal over the same list the
			// adapter shows.
			activity.withdrawText.setText(activity.formatTotal(activity.dataList));
		} else {
			activity.noAdDataView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.noAdDataView.setText("暂无广告流量数据");
			activity.withdrawText.setText("0.00");
		}
	}

	@Override
	protected List doInBackground(Integer... params) {
		return loadAdFlowList(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showAdFlowList(result);
	}

}
