/* Stand-in for the Baidu Map SDK's ReverseGeoCodeOption (no registry serves the SDK): written from
 * the app's calls. A point whose address is wanted. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
