/*
 * Click handler in MainActivity that opens StoreEditorpassActivity through an explicit intent
 * without extras, leaving MainActivity on the back stack.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StoreEditPassClickListener implements OnClickListener {

    final MainActivity activity;

    StoreEditPassClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, StoreEditorpassActivity.class);
        activity.startActivity(intent);
    }
}
