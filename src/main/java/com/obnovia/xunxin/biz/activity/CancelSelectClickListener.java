/*
 * Leaves multi-select delete mode in the chat screen: swaps the delete panel back for the function
 * panel, turns off selection in the adapter and redraws the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
    final MessageMenuClickListener menu;

    CancelSelectClickListener(MessageMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.activity.deleteMsgPanel.setVisibility(View.GONE);
        menu.activity.chooseFuncPanel.setVisibility(View.VISIBLE);
        menu.activity.chatAdapter.setSelectMode(false);
        menu.activity.chatAdapter.notifyDataSetChanged();
    }
}
