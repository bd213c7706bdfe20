package com.obnovia.lib.view.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be moved: a long press on a row lifts it, the row's image follows the
 * finger (the list scrolls when the finger nears its top or bottom edge), a line marks where it
 * will land, and on release the DropListener gets the row's old and new position. The listener
 * reorders the adapter itself.
 */
public class DragSortListView extends ListView {

	/**
	 * Told on release where a dragged row came from and where it was dropped (the same position
	 * when it was let go where it started).
	 */
	public interface DropListener {
		public void drop(int from, int to);
	}

	private DropListener dropListener;

	/** Drags start only while this is on (see setMeasuredStatus). */
	private boolean dragEnabled = true;

	private int dragFrom = INVALID_POSITION;
	private int dragTo = INVALID_POSITION;

	private Bitmap floatBitmap;
	private int floatLeft;
	private int floatTop;
	private float touchY;
	private float dragStartY;

	private final Paint floatPaint = new Paint();
	private final Paint linePaint = new Paint();

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatPaint.setAlpha(200);
		linePaint.setColor(0xff3b8ed8);
		linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		setOnItemLongClickListener(new StartDragListener());
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	/**
	 * Turned off while the screen is not in front: a drag in progress ends without a drop and no
	 * new drag starts until it is turned on again.
	 */
	public void setMeasuredStatus(boolean enabled) {
		dragEnabled = enabled;
		if (!enabled && dragFrom != INVALID_POSITION) {
			endDrag();
		}
	}

	/**
	 * Moves the checked state of the row at from to to, shifting the rows between by one, as a
	 * drop listener calls after moving an item in an adapter without stable ids.
	 */
	public void moveCheckState(int from, int to) {
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null) {
			// no choice mode: nothing is checked
			return;
		}
		boolean movedState = checked.get(from);
		if (from < to) {
			for (int i = from; i < to; i++) {
				setItemChecked(i, checked.get(i + 1));
			}
		} else {
			for (int i = from; i > to; i--) {
				setItemChecked(i, checked.get(i - 1));
			}
		}
		setItemChecked(to, movedState);
	}

	/**
	 * Lifts the row at position at the last touch point.
	 */
	final boolean startDrag(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (!dragEnabled || row == null || row.getWidth() == 0 || row.getHeight() == 0
				|| position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
			return false;
		}
		dragFrom = position;
		dragTo = position;
		dragStartY = touchY;
		floatLeft = row.getLeft();
		floatTop = row.getTop();
		floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchY = event.getY();
		if (dragFrom == INVALID_POSITION) {
			return super.dispatchTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			moveTo(touchY);
			break;
		case MotionEvent.ACTION_UP:
			int from = dragFrom;
			int to = dragTo;
			endDrag();
			cancelPress(event);
			if (dropListener != null) {
				dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			cancelPress(event);
			break;
		default:
			break;
		}
		return true;
	}

	private void moveTo(float y) {
		int position = pointToPosition(getWidth() / 2, (int) y);
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		if (position != INVALID_POSITION && position >= first && position <= last) {
			dragTo = position;
		}
		// scrolls while the finger is in the top or bottom sixth
		int edge = getHeight() / 6;
		if (y < edge) {
			smoothScrollBy(-edge / 2, 50);
		} else if (y > getHeight() - edge) {
			smoothScrollBy(edge / 2, 50);
		}
		invalidate();
	}

	private void endDrag() {
		dragFrom = INVALID_POSITION;
		dragTo = INVALID_POSITION;
		floatBitmap = null;
		invalidate();
	}

	/**
	 * Lets the list and its rows forget the press that started the drag.
	 */
	private void cancelPress(MotionEvent event) {
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap == null) {
			return;
		}
		View target = getChildAt(dragTo - getFirstVisiblePosition());
		if (target != null && dragTo != dragFrom) {
			// below the target row when moving down, above it when moving up
			float lineY = dragTo > dragFrom ? target.getBottom() : target.getTop();
			canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
		}
		float top = floatTop + touchY - dragStartY;
		top = Math.max(0, Math.min(top, getHeight() - floatBitmap.getHeight()));
		canvas.drawBitmap(floatBitmap, floatLeft, top, floatPaint);
	}

	/**
	 * Starts a drag on a row's long press.
	 */
	private class StartDragListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return startDrag(position);
		}
	}
}
