package com.obnovia.lib.view.images;

import android.view.View;

/**
 * Told by PhotoView of a single tap anywhere on the view (outside the photo too, unless an
 * OnPhotoTapListener took it), with the tap's place in view pixels.
 */
public interface OnViewTapListener {

	public void onViewTap(View view, float x, float y);
}
