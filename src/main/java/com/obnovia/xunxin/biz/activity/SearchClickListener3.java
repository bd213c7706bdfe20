package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener3 implements View.OnClickListener {

    final MessageFragment mFragment;

    SearchClickListener3(MessageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mFragment.mContext, SearchActivity.class);
        mFragment.startActivity(intent);
    }
}
