/* Stand-in for the Baidu Map SDK's PoiCitySearchOption (no registry serves the SDK): written from
 * the app's calls. A keyword within a city ("" = any city), and which page of results. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	String city = "";
	String keyword;
	int pageNum;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
