/*
 * Opens menu 0 of the message fragment's tab controller each time the bound view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MessageListMenuClickListener implements View.OnClickListener {

    final MessageFragment mFragment;

    MessageListMenuClickListener(MessageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        mFragment.mTabController.openMenu(0);
    }
}
