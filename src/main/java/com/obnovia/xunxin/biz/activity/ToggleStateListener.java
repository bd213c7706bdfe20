/*
 * Menu listener that keeps MainActivity.exitOnBack in step with the side menu: true while the menu
 * is closed and false while it is open, so the activity can decide from that flag what Back does.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.view.widget.menu.MenuListener;

class ToggleStateListener implements MenuListener {

    final MainActivity activity;

    ToggleStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClosed() {
        activity.exitOnBack = true;
    }

    @Override
    public void onMenuOpened() {
        activity.exitOnBack = false;
    }
}
