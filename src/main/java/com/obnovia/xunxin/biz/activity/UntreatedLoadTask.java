package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

/**
 * Loads state-0 orders on a background thread and applies them on the main thread.
 */
public class UntreatedLoadTask extends AsyncTask {
	final OrderUntreatedFragment fragment;

	public UntreatedLoadTask(OrderUntreatedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected List loadOrders(Integer... params) {
		// lastVersion and lastOrderKey are recorded with the query, so the receiver compares against
		// the state this list came from. orderList is set on the UI thread in showResult.
		List orders = fragment.orderManager.listByState(0);
		// 记录当前最大版本和订单key
		fragment.lastVersion = fragment.orderManager.getTop();
		fragment.lastOrderKey = VersionDao.getInstance().getVersionValue(
				"xxorder");
		// Null or empty lists skip sorting.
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
		// The spinner stops here only when orderDownloadState is 2. A non-empty result stops it
		// below in any state.
		if (XunXinBizApplication.orderDownloadState == 2) {
			fragment.refreshLayout.setRefreshing(false);
		}
		// Empty with state 2 shows the no-data view. Empty with a state below 2 keeps the waiting
		// view.
		if ((result == null || result.size() == 0)
				&& XunXinBizApplication.orderDownloadState == 2) {
			OrderUntreatedFragment.pageIndex = 1;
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
			if (result != null && result.size() > 0) {
				fragment.waitingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.GONE);
				// A fresh list always restarts at page 1.
				OrderUntreatedFragment.pageIndex = 1;
				fragment.showPage(OrderUntreatedFragment.pageIndex,
						result, 1);
				fragment.refreshLayout.setRefreshing(false);
			}

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadOrders((Integer[]) params);
	}

	@Override
	protected void onPreExecute() {
		// Every load turns the spinner on first.
		super.onPreExecute();
        // 刷新数据
        fragment.refreshLayout.setRefreshing(true);
	}
}
