/* Stand-in for the Baidu Map SDK's LatLng (no registry serves the SDK): written from the app's
 * calls. A point in degrees, latitude first. */
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "LatLng(" + latitude + ", " + longitude + ")";
	}
}
