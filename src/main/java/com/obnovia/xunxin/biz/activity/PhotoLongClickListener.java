package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * .长按显示/隐藏标题框
 */
class PhotoLongClickListener implements View.OnLongClickListener {
    //引用上级适配器
    final MessagePhotoPagerAdapter adapter;

    PhotoLongClickListener(MessagePhotoPagerAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.activity.titleBar26.isBarVisible()) {
            adapter.activity.titleBar26.hideBar();
        } else {
            adapter.activity.titleBar26.showBar();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
