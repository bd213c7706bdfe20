/* Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (no registry serves the SDK): written from
 * the app's calls. The address found for a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	String address;

	public String getAddress() {
		return address;
	}
}
