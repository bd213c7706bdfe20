/* Stand-in for the Baidu Map SDK's Marker (no registry serves the SDK): written from the app's
 * calls. An icon at a point, drawn by MapView and found there by a tap. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	/** Side of the plain pin drawn when a marker has no usable icon. */
	private static final float PIN_SIZE = 24f;

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final float anchorX;
	private final float anchorY;
	private Bundle extraInfo;

	Marker(BaiduMap map, MarkerOptions options) {
		super(map);
		position = options.position;
		icon = options.icon;
		anchorX = options.anchorX;
		anchorY = options.anchorY;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	private Bitmap usableBitmap() {
		return icon != null && icon.bitmap != null && !icon.bitmap.isRecycled() ? icon.bitmap : null;
	}

	/** Where the icon lies on the view, or null for a marker without a position. */
	RectF bounds(MapView view) {
		if (position == null) {
			return null;
		}
		PointF point = view.toScreen(position);
		Bitmap bitmap = usableBitmap();
		float width = bitmap != null ? bitmap.getWidth() : PIN_SIZE;
		float height = bitmap != null ? bitmap.getHeight() : PIN_SIZE;
		float left = point.x - anchorX * width;
		float top = point.y - anchorY * height;
		return new RectF(left, top, left + width, top + height);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		RectF bounds = bounds(view);
		if (bounds == null) {
			return;
		}
		Bitmap bitmap = usableBitmap();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
		} else {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.RED);
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), PIN_SIZE / 2, paint);
		}
	}
}
