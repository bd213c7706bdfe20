/*
 * Cancel action of the empty-category dialog: it starts GoodsClassActivity from the listener's
 * fragment, with the extra opentype set to edit_self.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;

class EditOwnClassCallback implements ButtonCallback {

    EditOwnClassCallback(EmptyCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick() {
        final Intent intent = new Intent();
        intent.putExtra("opentype", "edit_self");
        intent.setClass(listener.fragment.context, GoodsClassActivity.class);
        listener.fragment.startActivity(intent);
    }

    final EmptyCategoryClickListener listener;
}
