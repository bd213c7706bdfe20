/*
 * Click handler that starts a Baidu POI search for the trimmed keyword typed in searchEdit5, first
 * hiding the soft keyboard and showing headerLayout.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

class SearchMapPoiSearchListener implements View.OnClickListener {
	final SearchMapActivity activity;

	SearchMapPoiSearchListener(SearchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchEdit5.getText().toString().trim();
		// An empty or whitespace-only entry does nothing: the keyboard stays open and no search is
		// issued.
		if (!TextUtils.isEmpty(keyword)) {
			InputMethodManager inputMgr = (InputMethodManager) activity.getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The window token of searchEdit5 tells the input method which window's keyboard to
			// close.
			inputMgr.hideSoftInputFromWindow(activity.searchEdit5.getWindowToken(), 0);
			activity.headerLayout.setVisibility(View.VISIBLE);
			activity.poiSearch
					.searchInCity((new PoiCitySearchOption()).city("").keyword(keyword));
		}
	}
}
