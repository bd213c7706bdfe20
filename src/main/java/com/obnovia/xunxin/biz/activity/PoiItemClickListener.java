/*
 * Handles a tap on a POI row. It marks the row as selected, stores the POI's location in the
 * static selectedLocation and its address in the activity, then animates the map there. The
 * confirm button returns these values.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

	final BaiDuMapEditActivity activity;
	
	PoiItemClickListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		activity.poiAdapter.setSelectedIndex(index);
		activity.poiAdapter.notifyDataSetChanged();
		
		BaiDuMapEditActivity.selectedLocation = ((PoiInfo) activity.poiList.get(index)).location;
		activity.address = ((PoiInfo) activity.poiList.get(index)).address;
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(BaiDuMapEditActivity.selectedLocation));
	}
	
}
