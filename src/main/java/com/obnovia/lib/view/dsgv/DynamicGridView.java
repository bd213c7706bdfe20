package com.obnovia.lib.view.dsgv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be dragged to another cell. A caller starts the drag with startDrag,
 * usually from its item long-click listener while the finger is still down; the item then follows
 * the finger, and each time it passes over another cell a BaseGridAdapter moves it there. On
 * release the listeners are told where the drag started and where it ended.
 */
public class DynamicGridView extends GridView {

	private OnReorderListener reorderListener;
	private DragListener dragListener;
	private GridIndexListener indexListener;

	/** Position the dragged item started from, INVALID_POSITION while no drag runs. */
	private int dragFrom = INVALID_POSITION;
	/** Position the dragged item sits at now. */
	private int dragPosition = INVALID_POSITION;

	/** The cell hidden while its image follows the finger. */
	private View hiddenCell;
	private Bitmap hoverBitmap;
	private int hoverLeft;
	private int hoverTop;

	private float touchX;
	private float touchY;
	private float dragStartX;
	private float dragStartY;

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BaseGridAdapter) {
			setNumColumns(((BaseGridAdapter) adapter).getColumnCount());
		}
	}

	public void setOnDropListener(OnReorderListener listener) {
		this.reorderListener = listener;
	}

	public void setOnDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	public void setOnDragListener(GridIndexListener listener) {
		this.indexListener = listener;
	}

	/**
	 * Rebinds the visible cells, e.g. after the caller reordered its own lists on a drop.
	 */
	public void refresh() {
		invalidateViews();
	}

	/**
	 * Starts dragging the item at position from the last touch point.
	 */
	public void startDrag(int position) {
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null) {
			return;
		}
		dragFrom = position;
		dragPosition = position;
		dragStartX = touchX;
		dragStartY = touchY;
		hoverLeft = cell.getLeft();
		hoverTop = cell.getTop();
		if (cell.getWidth() > 0 && cell.getHeight() > 0) {
			hoverBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(hoverBitmap));
		}
		hideCell(cell);
		ViewParent parent = getParent();
		if (parent != null) {
			// a surrounding ScrollView must not take the drag over
			parent.requestDisallowInterceptTouchEvent(true);
		}
		if (dragListener != null) {
			dragListener.onDragStart(position);
		}
		if (indexListener != null) {
			indexListener.onIndexChanged(position);
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (dragFrom == INVALID_POSITION) {
			return super.dispatchTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drop();
			// lets the grid and its cells forget the press that started the drag
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			break;
		default:
			break;
		}
		return true;
	}

	private void moveTo(float x, float y) {
		int target = pointToPosition((int) x, (int) y);
		ListAdapter adapter = getAdapter();
		int count = adapter instanceof BaseGridAdapter ? ((BaseGridAdapter) adapter).getItemCount()
				: adapter.getCount();
		if (target != INVALID_POSITION && target != dragPosition && target < count) {
			int oldPosition = dragPosition;
			dragPosition = target;
			if (adapter instanceof BaseGridAdapter) {
				((BaseGridAdapter) adapter).reorderItems(oldPosition, target);
			}
			if (indexListener != null) {
				indexListener.onCountChanged(oldPosition, target);
			}
		}
		invalidate();
	}

	private void drop() {
		int from = dragFrom;
		int to = dragPosition;
		dragFrom = INVALID_POSITION;
		dragPosition = INVALID_POSITION;
		hideCell(null);
		hoverBitmap = null;
		invalidate();
		if (dragListener != null) {
			dragListener.onDragEnd(from, to);
		}
		if (from != to && reorderListener != null) {
			reorderListener.onReorder();
		}
	}

	/**
	 * Makes the previously hidden cell visible again and hides cell (none for null).
	 */
	private void hideCell(View cell) {
		if (hiddenCell != null) {
			hiddenCell.setVisibility(View.VISIBLE);
		}
		hiddenCell = cell;
		if (cell != null) {
			cell.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (dragFrom != INVALID_POSITION) {
			// the cells were rebound after a move: hide the one now showing the dragged item
			hideCell(getChildAt(dragPosition - getFirstVisiblePosition()));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hoverBitmap != null) {
			canvas.drawBitmap(hoverBitmap, hoverLeft + touchX - dragStartX,
					hoverTop + touchY - dragStartY, null);
		}
	}
}
