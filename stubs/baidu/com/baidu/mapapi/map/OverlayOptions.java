/* Stand-in for the Baidu Map SDK's OverlayOptions (no registry serves the SDK): written from the
 * app's calls. What BaiduMap.addOverlay takes; MarkerOptions is the only kind the app makes. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay(BaiduMap map);
}
