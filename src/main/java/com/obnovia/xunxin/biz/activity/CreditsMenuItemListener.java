/*
 * Popup-menu handler for the credits screen: position 0 opens AddPresentActivity, position 1 opens
 * AddPresentCouponsActivity, and any other position does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsMenuItemListener</p> 
 * 菜单项选择事件监听器
 */
class CreditsMenuItemListener implements PopupItemListener {

    /**
     * 外部Activity
     */
    final CreditsManageActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    CreditsMenuItemListener(CreditsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopupMenuItem item, int position) {
        // Dispatch uses only the position and ignores the item, so reordering the menu entries
        // changes which screen each one opens.
        if (position == 0) {
            Intent intent = new Intent(activity.context, AddPresentActivity.class);
            activity.startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(activity.context, AddPresentCouponsActivity.class);
            activity.startActivity(intent);
        }
    }
}
