/* Stand-in for the Baidu Map SDK's MarkerOptions (no registry serves the SDK): written from the
 * app's calls. The anchor is the fraction of the icon's width and height that sits on the point
 * (bottom centre unless set). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;
	float anchorX = 0.5f;
	float anchorY = 1.0f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	@Override
	Overlay createOverlay(BaiduMap map) {
		return new Marker(map, this);
	}
}
