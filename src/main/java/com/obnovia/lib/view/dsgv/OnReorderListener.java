package com.obnovia.lib.view.dsgv;

/**
 * Told by DynamicGridView when a dragged item was dropped at another position than the one it
 * started from.
 */
public interface OnReorderListener {

	public void onReorder();
}
