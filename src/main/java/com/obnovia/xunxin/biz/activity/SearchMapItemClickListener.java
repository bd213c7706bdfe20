/*
 * Item-click handler that returns the tapped search result's latitude and longitude to the caller
 * of SearchMapActivity with RESULT_OK, then closes it.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class SearchMapItemClickListener implements AdapterView.OnItemClickListener {
	final SearchMapActivity activity;

	SearchMapItemClickListener(SearchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes poiList directly, so poiList must stay in the same order as the rows
		// shown in the list.
		PoiInfo poiInfo = (PoiInfo) activity.poiList.get(position);
		Intent data = new Intent();
		data.putExtra("latitude", poiInfo.location.latitude);
		data.putExtra("longitude", poiInfo.location.longitude);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
