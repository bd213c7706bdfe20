/*
 * Handles a tap on a business's serve button. It shows the loading view and flips the bean's state
 * before any reply arrives, so 1 becomes 0 and any other value becomes 1. It then sends the change
 * with request code 0, which BusinessHandler answers.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.BusinessBean;
import com.obnovia.lib.xxbiz.sync.BusinessHttp;

class BusinessServeClickListener implements View.OnClickListener {

	final BusinessAdapter adapter;

	BusinessServeClickListener(BusinessAdapter businessAdapter) {
		adapter = businessAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.loadingView.setVisibility(View.VISIBLE);
		adapter.selected = (BusinessBean) v.getTag();
		if (adapter.selected.state == 1) {
			adapter.selected.state = 0;
		} else {
			adapter.selected.state = 1;
		}
		BusinessHttp httpSvc = new BusinessHttp(adapter.context, adapter.handler, 0);
		httpSvc.changeState(adapter.selected);
	}
}
