/*
 * Loads the stored flows of the detail activity's ad in the background, then fills its list and
 * shows either an empty-state text or the count of type-2 flows. The ad id comes from owner.adId
 * rather than from the task arguments.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.util.List;

public class AdFlowLoadTask extends AsyncTask<Integer, Void, List<AdFlow>> {

	final AdFlowDetailActivity owner;

	public AdFlowLoadTask(AdFlowDetailActivity activity) {
		super();
		this.owner = activity;
	}

	@Override
	protected List<AdFlow> doInBackground(Integer... adids) {
		// owner.items is assigned on the background thread, before the UI thread shows the same
		// list.
		owner.items = AdCaseDao.getInstance().getFlowsByAdId(
				owner.adId + "");
		return owner.items;
	}

	protected void onPostExecute(List<AdFlow> result) {
		showAdFlows(result);
	}

	protected void showAdFlows(List<AdFlow> items) {
		super.onPostExecute(items);
		owner.adapter.setItems(items);
		owner.adapter.count = items.size();
		// An empty list hides the list view and shows zero plus the empty text; the adapter has
		// already received the list and its count.
		if (owner.items == null || items.size() <= 0) {
			owner.incomeNumText.setText("已引流0位");
			owner.emptyText.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
			owner.emptyText.setText("无引流记录");
			return;
		}
		owner.listView.setVisibility(View.VISIBLE);
		owner.emptyText.setVisibility(View.GONE);
		owner.adapter.notifyDataSetChanged();
		int circleFlow = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).type == 2) {
				circleFlow++;
			}
		}
		// Only type-2 flows are counted. For example, types 1, 2 and 2 show 2 even though the list
		// has three rows.
		owner.incomeNumText.setText("已引流" + circleFlow + "位");
	}
}
