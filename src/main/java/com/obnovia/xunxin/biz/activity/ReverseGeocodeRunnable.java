/*
 * Starts reverse geocoding through the edit activity's geocoder. It reads the static
 * selectedLocation when it runs, not when it was posted by the location listener.
 */
package com.obnovia.xunxin.biz.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class ReverseGeocodeRunnable implements Runnable {
	
	final BaiDuMapEditLocationListener listener;

	ReverseGeocodeRunnable(BaiDuMapEditLocationListener locationListener){
		listener = locationListener;
	}

	@Override
	public void run() {
		listener.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(BaiDuMapEditActivity.selectedLocation));
	}

}
