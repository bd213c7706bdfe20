package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can cut its picture to the shape of a mask drawable (the chat bubble): only the
 * parts where the mask is opaque are drawn.
 */
public class MyImageView extends ImageView {

	private Drawable mask;

	private final Paint maskPaint = new Paint();

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/**
	 * Sets the drawable whose shape the picture takes, stretched over the whole view.
	 */
	public void setMask(int drawableRes) {
		mask = getResources().getDrawable(drawableRes);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mask == null) {
			super.onDraw(canvas);
			return;
		}
		int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		// the mask's layer keeps the picture only where the mask is opaque
		canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
		mask.setBounds(0, 0, getWidth(), getHeight());
		mask.draw(canvas);
		canvas.restoreToCount(count);
	}
}
