/*
 * Opens the search screen (SearchActivity) from the message fragment on each click.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class MessageSearchClickListener implements View.OnClickListener {

    final MessageFragment mFragment;

    MessageSearchClickListener(MessageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on the fragment's held context, but the fragment itself starts it.
        Intent intent = new Intent(mFragment.mContext, SearchActivity.class);
        mFragment.startActivity(intent);
    }
}
