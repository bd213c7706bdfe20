package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MessageMenuClickListener2 implements View.OnClickListener {

    final MessageFragment mFragment;

    MessageMenuClickListener2(MessageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        mFragment.mTabController.openMenu(0);
    }
}
