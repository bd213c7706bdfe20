/* Stand-in for the Baidu Map SDK's PoiSearch (no registry serves the SDK): written from the app's
 * calls. searchInCity finds, in the places file (see PlacesFile), the places of the city ("" = any
 * city) whose name or address contains the keyword, ten a page in the file's order; the result
 * reaches the listener later, on the main looper (none after destroy()). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private static final int PAGE_SIZE = 10;

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		String keyword = option.keyword == null ? "" : option.keyword.trim();
		for (PlacesFile.Place place : PlacesFile.places()) {
			if (keyword.length() > 0 && place.inCity(option.city)
					&& (place.name.contains(keyword) || place.address.contains(keyword))) {
				found.add(place.toPoiInfo());
			}
		}
		int from = option.pageNum * PAGE_SIZE;
		final PoiResult result = new PoiResult();
		if (from < found.size()) {
			result.pois = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		PlacesFile.postToMainLooper(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
