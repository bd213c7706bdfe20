/* Stand-in for the Baidu Map SDK's GeoCodeOption (no registry serves the SDK): written from the
 * app's calls. An address to find, optionally within a city ("" = any city). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String city = "";
	String address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
