/*
 * Shows a target address on the map view screen. Every fix updates the my-location data. On the
 * first fix or after a locate request, the target comes from the given latitude and longitude
 * strings, else from geocoding the address, else from the device position. showTargetMarker then
 * moves the camera according to viewMode and replaces the target marker. The marker's icon is a
 * rendered popup view showing the address.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.obnovia.lib.util.ViewUtils;
import com.obnovia.xunxin.biz.ysx.R;

class BaiDuMapViewLocationListener implements BDLocationListener {
	
	final BaiDuMapViewActivity activity;
	
	BaiDuMapViewLocationListener(BaiDuMapViewActivity activity){
		this.activity = activity;
	}
	
	final void showTargetMarker(){
		// Built from myLocationData, which onReceiveLocation sets before calling this method.
		LatLng memberLatLng = new LatLng(activity.myLocationData.latitude, activity.myLocationData.longitude);

		// Mode 1 centres on the target and mode 0 on the device; any other value leaves the camera
		// where it is.
		if(activity.viewMode == 1){
			MapStatusUpdate targetMapStatusUpdate = MapStatusUpdateFactory.newLatLng(activity.geocodedLatLng);  
			activity.baiduMap.animateMapStatus(targetMapStatusUpdate);
		}else if(activity.viewMode == 0){
			MapStatusUpdate myLocationMapStatusUpdate = MapStatusUpdateFactory.newLatLng(memberLatLng);  
			activity.baiduMap.animateMapStatus(myLocationMapStatusUpdate);
		}

		// Removing the old marker first keeps a single target marker on the map.
		if(activity.storeMarker != null){
			activity.storeMarker.remove();
		}
		
		String popupStr = activity.address;
		// The delivery-address prefix is added only when a member name is set; otherwise the plain
		// address is shown.
		if(!TextUtils.isEmpty(activity.memberName)){
			popupStr = "送货地址：" + activity.address;
		}
		// The popup layout is inflated without a parent and turned into a bitmap, which becomes
		// the marker icon.
		View tabView = LayoutInflater.from(activity).inflate(R.layout.map_tap, null);
		TextView popupTextView = (TextView)(tabView.findViewById(R.id.popup));
		popupTextView.setText(popupStr);
		if(activity.markerIcon != null){
			// The previous icon is kept in replacedIcons before a new one replaces it.
			activity.replacedIcons.add(activity.markerIcon);
		}
		activity.markerIcon = BitmapDescriptorFactory.fromBitmap(ViewUtils.toBitmap(activity, tabView));
		activity.markerOptions = new MarkerOptions()
				.position(activity.geocodedLatLng)
				.icon(activity.markerIcon);
		activity.storeMarker = (Marker)activity.baiduMap.addOverlay(activity.markerOptions);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location == null || activity.mapView == null) {
            return;
        }
		activity.myLocationData = new MyLocationData.Builder().accuracy(location.getRadius())
        		.direction(100f).latitude(location.getLatitude())
        		.longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(activity.myLocationData);
        
        if(activity.firstLocate || activity.locating){
        	if(!TextUtils.isEmpty(activity.longitudeStr) && !TextUtils.isEmpty(activity.latitudeStr)){
        		// Latitude is parsed first, then longitude; a non-numeric string throws
        		// NumberFormatException here.
        		activity.geocodedLatLng = new LatLng(Double.parseDouble(activity.latitudeStr), Double.parseDouble(activity.longitudeStr));
        		showTargetMarker();
        	}else if(!TextUtils.isEmpty(activity.address)){
        		// No marker is drawn here; the target arrives through the geocoder's result
        		// callback.
        		activity.geoCoder.geocode(new GeoCodeOption().city("").address(activity.address));
        	}else{
            	activity.geocodedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            	showTargetMarker();
        	}
        }
        // Both flags are cleared after every fix, so the target is only reset on the first fix or
        // a new locate request.
        activity.firstLocate = false;
        activity.locating = false;
	}

}
