/*
 * Cancel action of the retry dialog that GoodsSyncReceiver builds: it hides the fragment's loading
 * text and overlay, stops the swipe spinner and resets MainActivity.sessionCount to 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

class CancelRetryCallback implements ButtonCallback {

    CancelRetryCallback(GoodsSyncReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onButtonClick() {
        receiver.fragment.loadingText.setVisibility(View.GONE);
        receiver.fragment.loadingLayout.setVisibility(View.GONE);
        receiver.fragment.swipeRefresh.setRefreshing(false);
        MainActivity.sessionCount = 0;
    }

    final GoodsSyncReceiver receiver;
}
