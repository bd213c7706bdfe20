/*
 * Finishes the CreditsManageActivity it was built with whenever its view is clicked, so the screen
 * closes and Android shows the previous screen in the back stack.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsManageBackListener</p>
 * 返回按钮事件监听器
 */
class CreditsManageBackListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final CreditsManageActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    CreditsManageBackListener(CreditsManageActivity activity) {
        this.activity = activity;
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
