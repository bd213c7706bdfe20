/* Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (no registry serves the SDK):
 * written from the app's implementations. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
