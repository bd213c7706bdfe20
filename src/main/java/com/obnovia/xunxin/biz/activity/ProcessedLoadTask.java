/*
 * Loads processed orders (state 1) in the background and applies them to OrderProcessedFragment on
 * the UI thread. The background step reads the list, records the DAO top value and the "xxorder"
 * version on the fragment, and sorts a non-empty list. showResult then chooses by result and
 * XunXinBizApplication.orderDownloadState. An empty result with state 2 shows the no-data layout,
 * an empty result below 2 keeps the waiting layout, and a non-empty result resets paging and shows
 * the first page.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class ProcessedLoadTask extends AsyncTask {
	final OrderProcessedFragment fragment;
	public ProcessedLoadTask(OrderProcessedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected List loadOrders(Integer... params) {
		List orders = fragment.orderManager.listByState(1);
		// These are recorded together with the query so that ProcessedReceiver can later tell
		// whether the data changed after this list was read.
		fragment.lastVersion = fragment.orderManager.getTop();
		fragment.lastOrderKey = VersionDao.getInstance().getVersionValue(
				"xxorder");
		if (orders != null && orders.size() > 0) {
			fragment.sortOrders(orders);
		}
		return orders;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((List) result);
	}

	protected void showResult(List result) {
		super.onPostExecute(result);
		fragment.orderList = result;
		// The spinner is stopped here only when orderDownloadState is 2. In other states it stays on
		// unless a non-empty result arrives.
		if (XunXinBizApplication.orderDownloadState == 2) {
			fragment.refreshLayout.setRefreshing(false);
		}
		if ((result == null || result.size() == 0)
				&& XunXinBizApplication.orderDownloadState == 2) {
			OrderProcessedFragment.pageIndex = 1;
			fragment.adapter.count = 0;
			fragment.adapter.setOrders(result);
			fragment.adapter.notifyDataSetChanged();
			fragment.waitingLayout.setVisibility(View.GONE);
			fragment.noDataLayout.setVisibility(View.VISIBLE);
		} else if ((result == null || result.size() == 0)
				&& XunXinBizApplication.orderDownloadState < 2) {
			fragment.waitingLayout.setVisibility(View.VISIBLE);
			fragment.noDataLayout.setVisibility(View.GONE);
		} else {
			// An empty result with a state above 2 also lands in this branch; nothing on screen
			// changes then.
			if (result != null && result.size() > 0) {
				fragment.waitingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.GONE);
				OrderProcessedFragment.pageIndex = 1;
				fragment.showPage(OrderProcessedFragment.pageIndex,
						result, 1);
				fragment.refreshLayout.setRefreshing(false);
			}

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because every caller passes an Integer array; loadOrders does not read
		// the values.
		return loadOrders((Integer[]) params);
	}

	@Override
	protected void onPreExecute() {
		// The spinner starts before every load, so stopping it is left to showResult or to the
		// receiver.
		super.onPreExecute();
        // 刷新数据
        fragment.refreshLayout.setRefreshing(true);
	}
}
