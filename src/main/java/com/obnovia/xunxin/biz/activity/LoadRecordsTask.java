/*
 * Loads all gift exchange records off the UI thread, sorts them so type 0 records come first, then
 * hands them to the activity's adapter. It shows an empty notice when there are none.
 * doInBackground and onPostExecute only cast and forward to loadRecords and showRecords.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;

import java.util.Collections;
import java.util.List;

public class LoadRecordsTask extends AsyncTask {
	
	final ExchangeDetailActivity activity;
	
	public LoadRecordsTask(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	protected List<GiftExchange> loadRecords(Integer... params) {
		
		List<GiftExchange> records = ExchangeDao.getInstance().getAllExchanges();
		// Collections.sort is stable, so records keep their DAO order within each group.
		Collections.sort(records, new RecordStatusComparator(activity));
		
		return records;
	}
	
	protected void showRecords(List<GiftExchange> result) {
		super.onPostExecute(result);
		// Replaces the activity's list, so later position lookups in the click listeners read
		// these records.
		activity.dataList = result;
		
		activity.adapter.setDetailList(activity.dataList);
		// A null or empty result shows the empty text and hides the list; otherwise the list count
		// is refreshed.
		if (activity.dataList == null || activity.dataList.size() <= 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setText("无兑换、中奖记录");
		}else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshListCount();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadRecords((Integer [])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRecords((List<GiftExchange>) result);
	}

}
