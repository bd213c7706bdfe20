package com.obnovia.xunxin.biz.view.widget.menu;

/**
 * Told when the side menu finishes opening or closing.
 */
public interface MenuListener {

	public void onMenuOpened();

	public void onMenuClosed();
}
