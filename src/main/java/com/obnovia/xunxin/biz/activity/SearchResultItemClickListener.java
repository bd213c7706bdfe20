/*
 * Opens the goods detail screen for a tapped search result, using the activity's context.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final StoreSearchActivity activity;

	SearchResultItemClickListener(StoreSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle data = new Bundle();
		// The adapter item at the tapped position is passed whole under key goodsBean. The Bundle
		// carries it as a Serializable, so the detail screen gets a copy rather than the adapter's
		// object.
		data.putSerializable("goodsBean", (GoodsBean) activity.adapter.getItem(position));
		Intent intent = new Intent();
		intent.putExtras(data);
		intent.setClass(activity.context, GoodsDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
