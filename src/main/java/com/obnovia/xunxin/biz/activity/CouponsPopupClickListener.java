/*
 * Click handler that repositions the coupon screen's more-menu, sets its popup animation style,
 * shows it anchored at the clicked view and then calls update on it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class CouponsPopupClickListener implements View.OnClickListener {
    final StoreCouponsManageActivity activity;

    CouponsPopupClickListener(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.updateMenuPosition();
        activity.moreMenu.setAnimationStyle(R.style.popupanimation);
        activity.moreMenu.showAt(v);
        activity.moreMenu.update();
    }
}
