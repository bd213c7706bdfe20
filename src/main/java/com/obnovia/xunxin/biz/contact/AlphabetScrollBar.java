/*
 * Draws a vertical strip of 29 index labels and turns the finger's height on it into a selected
 * label. onTouchEvent maps the touch to an index, notifies the LetterSelectListener when the index
 * changes, shows the label in the hint TextView and redraws. onDraw paints the selected label red
 * and bold, over a dimmed backdrop while touching is set. Lifting the finger hides the hint and
 * clears the selection.
 */
package com.obnovia.xunxin.biz.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AlphabetScrollBar extends View {

	private LetterSelectListener listener;
	private Paint paint = new Paint();
	private boolean touching;
	private TextView hintView;
	/**
	 * The order here fixes how touch height maps to a label: a touch at fraction f of the height
	 * selects index (int)(f * 29).
	 */
	private String[] letters = { "↑", "☆", "A", "B", "C", "D", "E","F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X","Y", "Z", "#" };

	/**
	 * -1 means no selection; lastIndex keeps the last index reported, so moves within one row do
	 * not notify again.
	 */
	private int currentIndex = -1;
	private int lastIndex = -1;

	public AlphabetScrollBar(Context context) {
		super(context);
	}

	public AlphabetScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AlphabetScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Integer division: with height 590 each row is 20 px and the last 10 px stay empty, while
		// the touch mapping uses the full height.
		int singleHeight = height / letters.length;
		if (touching) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#888888"));
			paint.setAntiAlias(true);

			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			float density = dm.scaledDensity;
			paint.setTextSize(12 * density);

			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#FF0000"));
				paint.setFakeBoldText(true);
			}

			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset drops the red and bold settings, and also the size and anti-aliasing, which is
			// why those are set again at the top of each pass.
			paint.reset();

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Example: height 580 and y 50 give 50 / 580 * 29 = 2.5, truncated to 2, which is "A".
			currentIndex = (int) (event.getY() / getHeight() * letters.length);
			if (listener != null && lastIndex != currentIndex) {
				if (currentIndex >= 0 && currentIndex < letters.length) {
					listener.onLetterSelected(letters[currentIndex]);
					invalidate();
				}
				lastIndex = currentIndex;
			}
			
			hintView.setText(letters[currentIndex]);
			hintView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			currentIndex = (int) (event.getY() / getHeight() * letters.length);
			if (listener != null && currentIndex != lastIndex) {
				// Out-of-range indexes from dragging past either end notify nobody, yet lastIndex
				// still records them, so sliding back in reports the row again.
				if (currentIndex >= 0 && currentIndex < letters.length) {
					listener.onLetterSelected(letters[currentIndex]);
					invalidate();
				}

				lastIndex = currentIndex;
			}

			if (currentIndex >= 0 && currentIndex < letters.length) {
				hintView.setText(letters[currentIndex]);
				hintView.setVisibility(View.VISIBLE);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			touching = false;
			currentIndex = -1;
			invalidate();
			break;
		default:
			result = super.onTouchEvent(event);
			break;
		}

		return result;
	}

	public void setOnTouchBarListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView mDialogText) {
		this.hintView = mDialogText;
	}
}
