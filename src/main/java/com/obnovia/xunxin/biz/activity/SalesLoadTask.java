/*
 * Reloads the fragment's sales through salesData.load and sortList off the UI thread, then on the
 * UI thread stores the result as salesList, stops the swipe refresh and chooses between the list,
 * the waiting view and the no-content view.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class SalesLoadTask extends AsyncTask {
	
	final GoodsSalesFragment fragment;
	
	public SalesLoadTask(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	protected List loadSalesInBackground(Integer... param) {
		// Runs on a background thread and returns the newly loaded list; salesList is reassigned on the UI thread.
		final List loaded = fragment.salesData.load();
		fragment.sortList(loaded);
		return loaded;
	}

	protected void showSalesList(final List list) {
		super.onPostExecute(list);
		fragment.salesList = list;
		fragment.swipeRefresh.setRefreshing(false);
		// Trace: a non-empty list is shown; an empty one with goodsRefreshNeeded 1 shows the
		// no-content view, with 0 keeps the waiting view, and with any other value changes no
		// views.
		if ((list.size() != 0 && list != null) || XunXinBizApplication.goodsRefreshNeeded != 1) {
			if ((list.size() != 0 && list != null) || XunXinBizApplication.goodsRefreshNeeded != 0) {
				if (list != null && list.size() > 0) {
					fragment.waitingView.setVisibility(View.GONE);
					fragment.noContentView.setVisibility(View.GONE);
					fragment.adapter.setItems(list);
					// count is set only here, for a non-empty result; the empty branches leave it
					// as it was.
					fragment.adapter.count = list.size();
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				// Empty result while data is still loading: keep the waiting view
				fragment.adapter.setItems(list);
				fragment.adapter.notifyDataSetChanged();
				fragment.waitingView.setVisibility(View.VISIBLE);
				fragment.noContentView.setVisibility(View.GONE);
			}
		} else {
			fragment.adapter.setItems(list);
			fragment.adapter.notifyDataSetChanged();
			fragment.waitingView.setVisibility(View.GONE);
			fragment.noContentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		// The raw cast works because every caller passes an Integer array.
		return this.loadSalesInBackground((Integer[])params);
	}

	@Override
	protected void onPostExecute(final Object o) {
		this.showSalesList((List)o);
	}
}
