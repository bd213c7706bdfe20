package com.obnovia.lib.view.dsgv;

/**
 * Follows a drag in DynamicGridView: onIndexChanged gives the position the drag starts from,
 * onCountChanged each move of the dragged item to a new position while the finger is down.
 */
public interface GridIndexListener {

	public void onIndexChanged(int position);

	public void onCountChanged(int oldPosition, int newPosition);
}
