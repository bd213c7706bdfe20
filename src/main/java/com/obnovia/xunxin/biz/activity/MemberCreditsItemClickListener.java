/*
 * Opens MemberCreditsDetailActivity for the tapped member, passing its memberId under the "mid"
 * extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.StoreMember;

class MemberCreditsItemClickListener implements AdapterView.OnItemClickListener {
	
	final MemberCreditsFragment fragment;

	MemberCreditsItemClickListener(MemberCreditsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), MemberCreditsDetailActivity.class);
		// The list position is one ahead of the records index: position 1 reads records.get(0) and
		// position 2 reads records.get(1).
		intent.putExtra("mid", ((StoreMember) fragment.records.get(position-1)).memberId);
		fragment.startActivity(intent);
	}

}
