package com.obnovia.xunxin.biz.adapter;

import android.os.AsyncTask;

import java.util.List;

/**
 * Re-sorts owner.orders on the UI thread when the task is done, and refreshes the adapter.
 */
public class LoadOrdersTask extends AsyncTask<Integer, Void, List> {
	final OrderListAdapter owner;

	public LoadOrdersTask(OrderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected List doInBackground(Integer[] params) {
		return loadOrders(params);
	}

	protected void onOrdersLoaded(List result) {

		super.onPostExecute(result);
		// The shown list is only read and changed on the UI thread (the remove callbacks and
		// setOrders run there too), so it is sorted here rather than on the worker thread.
		if (owner.orders != null) {
			owner.sortOrders(owner.orders);
		}
		owner.notifyDataSetChanged();
	}

	@Override
	protected void onPostExecute(List result) {
		onOrdersLoaded(result);
	}

	protected List loadOrders(Integer[] params) {
		// Nothing is done on the worker thread; onPostExecute sorts the shown list.
		return null;
	}
}
