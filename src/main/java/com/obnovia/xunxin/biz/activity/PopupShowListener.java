/*
 * Click listener that rebuilds the activity's popup menu through initPopup on every click, then
 * gives it the popup animation style and shows it anchored to the clicked view.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.biz.ysx.R;

class PopupShowListener implements OnClickListener {

    final StoreYaoYaoManageActivity activity;

    PopupShowListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.initPopup();
        activity.popupMenu.setAnimationStyle(R.style.popupanimation);
        activity.popupMenu.showAt(view);
        activity.popupMenu.update();
    }
}
