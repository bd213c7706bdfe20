/*
 * Button action that hides the fragment's loading and error views, stops the swipe spinner and
 * resets MainActivity.sessionCount to 0, the same steps as CancelRetryCallback.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

class HideErrorCallback implements ButtonCallback {

    HideErrorCallback(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick() {
        fragment.loadingText.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        MainActivity.sessionCount = 0;
    }

    final GoodsFragment fragment;
}
