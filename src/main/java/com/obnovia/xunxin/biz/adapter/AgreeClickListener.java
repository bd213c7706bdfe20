/*
 * Accepts a pending union request. It records the store's memberName as the adapter's
 * selectedStoreId, then calls operateUnionStore with the store id and "1" through a
 * UnionStoreHttpInterface built on the adapter's context and handler with code 103.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;

class AgreeClickListener implements View.OnClickListener{
	private final AdApplication store;
	final UnionStoreAdapter adapter;
	AgreeClickListener(UnionStoreAdapter adapter, AdApplication store){
	    this.adapter = adapter;
		this.store = store;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedStoreId = store.flow.memberName;
	    new UnionStoreHttpInterface(adapter.context, adapter.handler, 103)
	        .operateUnionStore(String.valueOf(store.flow.storeId), "1");
	}
}
