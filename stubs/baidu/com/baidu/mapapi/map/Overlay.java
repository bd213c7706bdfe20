/* Stand-in for the Baidu Map SDK's Overlay (no registry serves the SDK): what BaiduMap.addOverlay
 * returns (the app casts it to Marker). */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	final BaiduMap map;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public void remove() {
		map.removeOverlay(this);
	}

	abstract void draw(Canvas canvas, MapView view);
}
