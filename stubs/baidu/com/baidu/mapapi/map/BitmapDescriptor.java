/* Stand-in for the Baidu Map SDK's BitmapDescriptor (no registry serves the SDK): written from the
 * app's calls. The image a marker is drawn with. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Frees the image; markers still using it are then drawn without it. */
	public void recycle() {
		bitmap.recycle();
	}
}
