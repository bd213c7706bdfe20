/* Stand-in for the Baidu Map SDK's PoiResult (no registry serves the SDK): written from the app's
 * calls. The places found, a new ArrayList each time (the app casts it and adds to it), or null
 * when none were. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	List<PoiInfo> pois;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
