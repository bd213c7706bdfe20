/*
 * Opens the member balance detail screen for a tapped balance record, passing the record's
 * memberId as the "mid" extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.BalanceBean;

class BalanceRecordItemClickListener implements AdapterView.OnItemClickListener{
	final BalanceRecordFragment fragment;
	BalanceRecordItemClickListener(BalanceRecordFragment context){this.fragment = context;}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(final  AdapterView<?> parent, final  View view,
			final  int position, final  long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), MemberBalanceDetailActivity.class);
		// Subtracts one from position to index fragment.items, so position 3 reads items[2]; items
		// must be the same list the adapter shows.
		intent.putExtra("mid", ((BalanceBean)fragment.items.get(position - 1)).memberId);
		fragment.getActivity().startActivity(intent);
	}

}
