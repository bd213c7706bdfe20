/*
 * Receives Baidu location fixes and passes each one to the map as my-location data. On the first
 * fix only, it also centres the map and shows the user's marker.
 */
package com.obnovia.xunxin.biz.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MemberLocationListener implements BDLocationListener {
	private final MemberMapActivity activity;
	public MemberLocationListener(MemberMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix, or one arriving after the map view is gone, is dropped without touching
		// isFirstLocation.
		if (location == null || activity.mapView == null)
			return;

		// Direction is fixed at 100 instead of being read from the fix; accuracy comes from the
		// fix's radius.
		activity.locationData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(activity.locationData);
		if (activity.isFirstLocation) {
			activity.currentLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate update = MapStatusUpdateFactory
					.newLatLng(activity.currentLatLng);
			activity.baiduMap.animateMapStatus(update);
			activity.showMyLocationMarker(activity.currentLatLng);
		}
		// Cleared after every fix that gets this far, so later fixes only update the location
		// data.
		activity.isFirstLocation = false;
	}
}
