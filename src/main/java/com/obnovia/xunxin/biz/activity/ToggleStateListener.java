package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.view.menu.listener.MenuStateListener;

class ToggleStateListener implements MenuStateListener {

    final MainActivity activity;

    ToggleStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClosed() {
        activity.exitOnBack = false;
    }

    @Override
    public void onMenuOpened() {
        activity.exitOnBack = true;
    }
}
