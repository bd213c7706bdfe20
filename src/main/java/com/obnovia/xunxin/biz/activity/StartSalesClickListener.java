/*
 * With at least one sale listed it asks through showDeleteAllDialog to remove them all; with none
 * it only shows a short toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

class StartSalesClickListener implements View.OnClickListener {

	final GoodsSalesFragment fragment;
	
	StartSalesClickListener(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		if (fragment.salesList.size() > 0) {
			fragment.showDeleteAllDialog();
		} else {
			Toast.makeText(fragment.getActivity(), "暂无促销项", Toast.LENGTH_SHORT).show();
		}
	}
}
