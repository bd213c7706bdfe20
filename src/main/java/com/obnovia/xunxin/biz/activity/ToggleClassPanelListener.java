/*
 * Shows or hides the category panel on each tap, according to whether it is now GONE. The icon
 * shows class_hide while the panel is visible and class_show while it is hidden; an INVISIBLE
 * panel is treated as shown and becomes GONE.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class ToggleClassPanelListener implements View.OnClickListener {

    ToggleClassPanelListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.classLayout.getVisibility() == View.GONE) {
            fragment.classLayout.setVisibility(View.VISIBLE);
            fragment.classToggleIcon.setImageResource(R.drawable.class_hide);
        } else {
            fragment.classLayout.setVisibility(View.GONE);
            fragment.classToggleIcon.setImageResource(R.drawable.class_show);
        }
    }

    final GoodsFragment fragment;
}
