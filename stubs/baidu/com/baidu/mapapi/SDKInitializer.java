/* Stand-in for the Baidu Map SDK's SDKInitializer (no registry serves the SDK): written from the
 * app's calls. It only keeps the application context, which BitmapDescriptorFactory.fromResource
 * needs to decode drawables. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
	}

	/** The context given to initialize, or null before it is called. */
	public static Context getContext() {
		return context;
	}
}
