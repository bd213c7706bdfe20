/* Stand-in for the Baidu Map SDK's MapStatusUpdate (no registry serves the SDK): written from the
 * app's calls. One change of the map's status, made by MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;
	private final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	/** A null target keeps the centre; a NaN zoom keeps the level before zoomBy is added. */
	MapStatus applyTo(MapStatus status) {
		LatLng newTarget = target != null ? target : status.target;
		float newZoom = (Float.isNaN(zoom) ? status.zoom : zoom) + zoomBy;
		return new MapStatus(newTarget, newZoom);
	}
}
