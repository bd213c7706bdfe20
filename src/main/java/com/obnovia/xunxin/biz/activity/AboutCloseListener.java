/*
 * Click handler for the about screen that closes it by finishing the activity it was built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final StoreAboutOurActivity activity;

    AboutCloseListener(final StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
