package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsManagePopupClickListener</p>
 * 标题栏选择功能事件监听器
 */
class CreditsManagePopupClickListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final CreditsManageActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    CreditsManagePopupClickListener(CreditsManageActivity activity) {
        this.activity = activity;
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The position is recomputed on every click before showAt(v), and update() runs after it.
        activity.updatePopupPosition();
        activity.morePopup.setAnimationStyle(R.style.popupanimation);
        activity.morePopup.showAt(v);
        activity.morePopup.update(); 
    }
}
