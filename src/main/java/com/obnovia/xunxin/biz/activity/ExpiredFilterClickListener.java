/*
 * Collects every sale whose end time has passed into the fragment's selectedList and, if any were
 * found, asks through showDeletePastDialog to delete them; otherwise it shows a short toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.SalesBean;

class ExpiredFilterClickListener implements View.OnClickListener {

	final GoodsSalesFragment fragment;
	
	ExpiredFilterClickListener(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Cleared first so that only this pass's expired sales are in the list that
		// SalesDeleteCallback sends.
		fragment.selectedList.clear();
		for (int i = 0; i < fragment.salesList.size(); ++i) {
			// endTime is in seconds, so milliseconds are divided by 1000; a sale ending in the
			// current second is not counted as expired.
			if (((SalesBean)fragment.salesList.get(i)).endTime < System.currentTimeMillis() / 1000L) {
				fragment.selectedList.add((SalesBean)fragment.salesList.get(i));
			}
		}
		if (fragment.selectedList.size() > 0) {
			fragment.showDeletePastDialog();
		} else {
			Toast.makeText(fragment.getActivity(), "暂无过期促销项", Toast.LENGTH_SHORT).show();
		}
	}
}
