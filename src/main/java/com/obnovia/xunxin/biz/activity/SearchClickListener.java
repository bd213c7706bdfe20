/*
 * Opens the search screen from the title bar's search button, building the intent with the
 * fragment's context.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final MemberFragment fragment;
	SearchClickListener(MemberFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View arg0) {
		Intent it = new Intent(fragment.context, SearchActivity.class);
		fragment.startActivity(it);
		
	}

}
