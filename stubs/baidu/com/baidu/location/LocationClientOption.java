/* Stand-in for the Baidu Location SDK's LocationClientOption (no registry serves the SDK):
 * written from the app's calls. The stand-in's device does not move, so LocationClient reports on
 * start() and requestLocation() only, whatever the scan span; the setting's coordinates are taken
 * to be in the requested coordinate type. */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
