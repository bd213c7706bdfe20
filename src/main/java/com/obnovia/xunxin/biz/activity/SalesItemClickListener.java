/*
 * Opens GoodsDetailActivity for the tapped sale, passed as a Serializable extra named salesbean.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SalesItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsSalesFragment fragment;
	
	SalesItemClickListener(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final Intent intent = new Intent();
		// position indexes salesList directly, so it relies on the rows being shown in salesList
		// order.
		intent.putExtra("salesbean", (Serializable)fragment.salesList.get(position));
		intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
