/*
 * Handles location fixes for the map edit screen. Every fix updates the my-location data. Only the
 * first fix, or a fix after a locate request, sets the static selected location; the map then
 * centres on it and it is reverse geocoded through ReverseGeocodeRunnable on the UI thread. Both
 * flags are cleared after each fix.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;

class BaiDuMapEditLocationListener implements BDLocationListener {
	
	final BaiDuMapEditActivity activity;
	
	BaiDuMapEditLocationListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}
	
	public void reverseGeocodeTarget(){
		// The camera moves right away; the reverse geocode lookup is posted to run on the UI
		// thread.
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaiDuMapEditActivity.selectedLocation));  
		activity.runOnUiThread(new ReverseGeocodeRunnable(this));
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location == null || activity.mapView == null) {
            return;
        }
		activity.locationData = new MyLocationData.Builder().accuracy(location.getRadius())
        		.direction(100f).latitude(location.getLatitude())
        		.longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(activity.locationData);
        
        if(activity.firstLocate || activity.locating){
        	// On the first fix the order is: preset coordinates when both are above 0, then the
        	// preset address, then the device position. Later locate requests always use the
        	// device position, because firstLocate is already false.
        	if(activity.longitude > 0 && activity.latitude > 0 && activity.firstLocate){
        		BaiDuMapEditActivity.selectedLocation = new LatLng(activity.latitude, activity.longitude);
            	reverseGeocodeTarget();
        	}else if(!TextUtils.isEmpty(activity.address) && activity.firstLocate){
        		// selectedLocation is not set here; the point comes from the geocoder's result
        		// callback.
        		activity.geoCoder.geocode(new GeoCodeOption().city("").address(activity.address));
        	}else{
            	BaiDuMapEditActivity.selectedLocation = new LatLng(location.getLatitude(), location.getLongitude());
            	reverseGeocodeTarget();
        	}
        }
        // Cleared even when no point was chosen, so each request is served by exactly one fix.
        activity.firstLocate = false;
        activity.locating = false;
	}

}
