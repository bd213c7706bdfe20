/* Stand-in for the Baidu Map SDK's MapPoi (no registry serves the SDK): written from the app's
 * calls, which only name it as the argument of BaiduMap.OnMapClickListener.onMapPoiClick. The
 * stand-in's map shows no points of interest of its own, so it never makes one. */
package com.baidu.mapapi.map;

public class MapPoi {
}
