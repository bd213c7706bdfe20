/* Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (no registry serves the SDK): written
 * from the app's calls. fromResource decodes through the context SDKInitializer keeps. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	/** Null for a null bitmap (the callers check the result). */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromResource(int resId) {
		Context context = SDKInitializer.getContext();
		if (context == null) {
			throw new IllegalStateException("SDKInitializer.initialize(context) was not called");
		}
		return fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
	}
}
