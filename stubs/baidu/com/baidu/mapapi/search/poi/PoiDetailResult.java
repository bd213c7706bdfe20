/* Stand-in for the Baidu Map SDK's PoiDetailResult (no registry serves the SDK): written from the
 * app's calls, which only name it as an argument of OnGetPoiSearchResultListener; the stand-in's
 * PoiSearch offers no detail search, so it never makes one. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
