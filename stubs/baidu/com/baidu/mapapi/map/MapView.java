/* Stand-in for the Baidu Map SDK's MapView (no registry serves the SDK): written from the app's
 * calls and layouts. A plain View with no map tiles: it draws a grid that moves with the map, the
 * device-location layer (dot and accuracy circle), the markers and a cross at the centre, in a Web
 * Mercator projection at the map's zoom level. Dragging moves the centre; a tap goes to the
 * marker under it (OnMarkerClickListener) or else to OnMapClickListener with the point tapped;
 * every touch event also goes to OnMapTouchListener, after the drag it carries is applied. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends View {

	private static final double TILE_SIZE = 256.0;
	private static final double MAX_LATITUDE = 85.05;
	private static final double EARTH_CIRCUMFERENCE = 40075016.686;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no zoom controls of its own; the screens hide them anyway. */
	public void showZoomControls(boolean show) {
	}

	/** Nothing to pause or resume: the stand-in draws on demand. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	private double scale() {
		return TILE_SIZE * Math.pow(2, map.getMapStatus().zoom);
	}

	private double worldX(double longitude) {
		return (longitude + 180.0) / 360.0 * scale();
	}

	private double worldY(double latitude) {
		double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * scale();
	}

	PointF toScreen(LatLng point) {
		LatLng centre = map.getMapStatus().target;
		float x = (float) (worldX(point.longitude) - worldX(centre.longitude) + getWidth() / 2.0);
		float y = (float) (worldY(point.latitude) - worldY(centre.latitude) + getHeight() / 2.0);
		return new PointF(x, y);
	}

	LatLng fromScreen(float x, float y) {
		LatLng centre = map.getMapStatus().target;
		double wx = worldX(centre.longitude) + x - getWidth() / 2.0;
		double wy = worldY(centre.latitude) + y - getHeight() / 2.0;
		double longitude = wx / scale() * 360.0 - 180.0;
		double n = Math.PI * (1 - 2 * wy / scale());
		double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(latitude, longitude);
	}

	/** Pixels one metre takes at the given latitude and the current zoom. */
	private double pixelsPerMetre(double latitude) {
		return scale() / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = x;
				downY = lastY = y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// The centre follows the finger: it moves against the drag.
					map.moveTo(fromScreen(getWidth() / 2f + lastX - x, getHeight() / 2f + lastY - y));
				}
				lastX = x;
				lastY = y;
				break;
		}
		if (map.mapTouchListener != null) {
			map.mapTouchListener.onTouch(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
			tap(x, y);
		}
		return true;
	}

	private void tap(float x, float y) {
		if (map.markerClickListener != null) {
			List<Overlay> overlays = new ArrayList<Overlay>(map.overlays);
			// The marker drawn last lies on top.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				Overlay overlay = overlays.get(i);
				if (overlay instanceof Marker) {
					RectF bounds = ((Marker) overlay).bounds(this);
					if (bounds != null && bounds.contains(x, y)) {
						map.markerClickListener.onMarkerClick((Marker) overlay);
						return;
					}
				}
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(fromScreen(x, y));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		canvas.drawColor(Color.rgb(238, 236, 228));

		// A grid fixed to the map, so that a drag shows.
		LatLng centre = map.getMapStatus().target;
		float originX = (float) (width / 2.0 - worldX(centre.longitude));
		float originY = (float) (height / 2.0 - worldY(centre.latitude));
		float step = 64f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(Color.rgb(214, 210, 200));
		for (float gx = originX % step; gx < width; gx += step) {
			canvas.drawLine(gx, 0, gx, height, paint);
		}
		for (float gy = originY % step; gy < height; gy += step) {
			canvas.drawLine(0, gy, width, gy, paint);
		}

		MyLocationData location = map.myLocationData;
		if (map.myLocationEnabled && location != null) {
			PointF point = toScreen(new LatLng(location.latitude, location.longitude));
			float radius = (float) (location.accuracy * pixelsPerMetre(location.latitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(48, 30, 120, 230));
			canvas.drawCircle(point.x, point.y, radius, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.argb(160, 30, 120, 230));
			canvas.drawCircle(point.x, point.y, radius, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(30, 120, 230));
			canvas.drawCircle(point.x, point.y, 8f, paint);
		}

		for (Overlay overlay : new ArrayList<Overlay>(map.overlays)) {
			overlay.draw(canvas, this);
		}

		// The centre: a cross and its coordinates.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		paint.setColor(Color.DKGRAY);
		canvas.drawLine(width / 2f - 12, height / 2f, width / 2f + 12, height / 2f, paint);
		canvas.drawLine(width / 2f, height / 2f - 12, width / 2f, height / 2f + 12, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(20f);
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", centre.latitude,
				centre.longitude, map.getMapStatus().zoom), 8f, height - 10f, paint);
	}
}
