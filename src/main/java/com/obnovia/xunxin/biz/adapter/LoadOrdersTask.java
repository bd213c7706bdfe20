package com.obnovia.xunxin.biz.adapter;

import android.os.AsyncTask;

import java.util.List;

/**
 * Re-sorts owner.orders in place in the background and refreshes the adapter when done.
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
		owner.notifyDataSetChanged();
	}

	@Override
	protected void onPostExecute(List result) {
		onOrdersLoaded(result);
	}

	protected List loadOrders(Integer[] params) {
		// Sorts the same list the adapter shows and returns it, so onPostExecute only needs to
		// notify.
		owner.sortOrders(owner.orders);
		return owner.orders;
	}
}
