/* Stand-in for the Baidu Map SDK's BaiduMap (no registry serves the SDK): written from the app's
 * calls. Keeps the map's status (centre, zoom), its overlays, the device-location layer and the
 * listeners; MapView draws it and feeds it touches. Status changes take effect at once
 * (animateMapStatus does not animate). */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	/** Where a map starts before anything moves it. */
	private static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
	private static final float DEFAULT_ZOOM = 12f;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private MapStatus status = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
	final List<Overlay> overlays = new ArrayList<Overlay>();
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMapClickListener mapClickListener;
	OnMapTouchListener mapTouchListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Moves the centre to the given point (MapView's drag). */
	void moveTo(LatLng target) {
		status = new MapStatus(target, status.zoom);
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay(this);
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.invalidate();
	}

	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
