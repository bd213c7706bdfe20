package com.obnovia.lib.view.dsgv;

import java.util.Collections;
import java.util.List;

/**
 * List helper for the drag grids.
 */
public class DragUtils {

	/**
	 * Exchanges the entries at the two indexes.
	 */
	public static void swap(List list, int firstIndex, int secondIndex) {
		Collections.swap(list, firstIndex, secondIndex);
	}
}
