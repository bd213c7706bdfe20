package com.obnovia.lib.view.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted and centred with a crop frame on it. Dragging inside the frame moves it,
 * dragging near a corner resizes it (keeping the aspect ratio while that is fixed). The frame is
 * kept in picture pixels, so getCroppedImage works before the view has been laid out.
 */
public class CropImageView extends View {

	private static final float MIN_SIZE = 40f;

	private Bitmap bitmap;
	/** The crop frame in picture pixels. */
	private final RectF cropRect = new RectF();
	private int aspectX = 1;
	private int aspectY = 1;
	private boolean fixedAspectRatio = true;

	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final RectF viewRect = new RectF();

	/** 0 none, 1 move, 2..5 the corner being dragged (left-top, right-top, right-bottom, left-bottom). */
	private int dragMode = 0;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		resetCropRect();
		invalidate();
	}

	public void setAspectRatio(int aspectX, int aspectY) {
		if (aspectX > 0 && aspectY > 0) {
			this.aspectX = aspectX;
			this.aspectY = aspectY;
		}
		resetCropRect();
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixed) {
		this.fixedAspectRatio = fixed;
		if (fixed) {
			resetCropRect();
		}
		invalidate();
	}

	/**
	 * Turns the picture by degrees (a multiple of 90) and resets the frame.
	 */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix rotate = new Matrix();
		rotate.postRotate(degrees);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
		resetCropRect();
		invalidate();
	}

	/**
	 * The part of the picture inside the frame, or null when there is no picture.
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		int left = Math.max(0, Math.round(cropRect.left));
		int top = Math.max(0, Math.round(cropRect.top));
		int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width()));
		int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height()));
		if (width <= 0 || height <= 0) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}

	/**
	 * The largest centred frame of the aspect ratio (or the whole picture when free).
	 */
	private void resetCropRect() {
		if (bitmap == null) {
			return;
		}
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		float cw = w;
		float ch = h;
		if (fixedAspectRatio) {
			if (w * aspectY > h * aspectX) {
				cw = h * aspectX / aspectY;
			} else {
				ch = w * aspectY / aspectX;
			}
		}
		cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
	}

	/**
	 * Picture-to-view transform: fit and centre.
	 */
	private float updateMatrix() {
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
		float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
		matrix.setScale(scale, scale);
		matrix.postTranslate(dx, dy);
		return scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		updateMatrix();
		canvas.drawBitmap(bitmap, matrix, null);
		matrix.mapRect(viewRect, cropRect);
		canvas.drawRect(0, 0, getWidth(), viewRect.top, dimPaint);
		canvas.drawRect(0, viewRect.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, viewRect.top, viewRect.left, viewRect.bottom, dimPaint);
		canvas.drawRect(viewRect.right, viewRect.top, getWidth(), viewRect.bottom, dimPaint);
		canvas.drawRect(viewRect, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || getWidth() == 0) {
			return false;
		}
		float scale = updateMatrix();
		matrix.mapRect(viewRect, cropRect);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float touch = 24 * getResources().getDisplayMetrics().density;
			dragMode = 0;
			if (near(x, y, viewRect.left, viewRect.top, touch)) {
				dragMode = 2;
			} else if (near(x, y, viewRect.right, viewRect.top, touch)) {
				dragMode = 3;
			} else if (near(x, y, viewRect.right, viewRect.bottom, touch)) {
				dragMode = 4;
			} else if (near(x, y, viewRect.left, viewRect.bottom, touch)) {
				dragMode = 5;
			} else if (viewRect.contains(x, y)) {
				dragMode = 1;
			}
			lastX = x;
			lastY = y;
			return dragMode != 0;
		case MotionEvent.ACTION_MOVE:
			float dx = (x - lastX) / scale;
			float dy = (y - lastY) / scale;
			lastX = x;
			lastY = y;
			if (dragMode == 1) {
				moveBy(dx, dy);
			} else if (dragMode >= 2) {
				resizeBy(dx, dy);
			}
			invalidate();
			return true;
		default:
			dragMode = 0;
			return true;
		}
	}

	private static boolean near(float x, float y, float px, float py, float distance) {
		return Math.abs(x - px) <= distance && Math.abs(y - py) <= distance;
	}

	private void moveBy(float dx, float dy) {
		dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
		dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
		cropRect.offset(dx, dy);
	}

	private void resizeBy(float dx, float dy) {
		RectF r = new RectF(cropRect);
		// Horizontal change drives the size; with a fixed ratio the height follows it.
		boolean left = dragMode == 2 || dragMode == 5;
		boolean top = dragMode == 2 || dragMode == 3;
		if (left) {
			r.left += dx;
		} else {
			r.right += dx;
		}
		if (fixedAspectRatio) {
			float height = r.width() * aspectY / aspectX;
			if (top) {
				r.top = r.bottom - height;
			} else {
				r.bottom = r.top + height;
			}
		} else if (top) {
			r.top += dy;
		} else {
			r.bottom += dy;
		}
		if (r.width() >= MIN_SIZE && r.height() >= MIN_SIZE && r.left >= 0 && r.top >= 0
				&& r.right <= bitmap.getWidth() && r.bottom <= bitmap.getHeight()) {
			cropRect.set(r);
		}
	}
}
