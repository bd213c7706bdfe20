/*
 * Each tap opens StoreSearchActivity from the fragment's hosting activity, with no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class OpenStoreSearchListener implements View.OnClickListener {

    OpenStoreSearchListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), StoreSearchActivity.class);
        fragment.startActivity(intent);
    }

    final GoodsFragment fragment;
}
