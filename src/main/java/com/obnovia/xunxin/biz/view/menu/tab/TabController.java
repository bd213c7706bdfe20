package com.obnovia.xunxin.biz.view.menu.tab;

import android.view.View;

/**
 * What the tab fragments ask of MainActivity's side menu: open it, and keep horizontal paging
 * views from opening it by accident.
 */
public interface TabController {

	/**
	 * @param direction 0 opens the left menu, 1 the right one
	 */
	public void openMenu(int direction);

	/**
	 * Gestures on these views no longer open or close the menu.
	 */
	public void addIgnoredView(View v);

	public void removeIgnoredView(View v);

	public void clearIgnoredViewList();
}
