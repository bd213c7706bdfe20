package com.obnovia.lib.view.dsgv;

/**
 * Told by DynamicGridView where a drag starts and, on release, where it started and where the item
 * was dropped. onDragEnd comes before OnReorderListener.onReorder.
 */
public interface DragListener {

	public void onDragStart(int position);

	public void onDragEnd(int fromPosition, int toPosition);
}
