package com.obnovia.lib.view.images;

import android.view.View;

/**
 * Told by PhotoView of a single tap on the photo, with the tap's place as fractions (0 to 1) of
 * the shown photo's width and height.
 */
public interface OnPhotoTapListener {

	public void onPhotoTap(View view, float x, float y);
}
