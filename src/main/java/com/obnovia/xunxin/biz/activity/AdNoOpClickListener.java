/*
 * Clicks on the view this listener is attached to do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.AdNoOpClickListener</p>
 * “无可操作”事件监听器
 */
class AdNoOpClickListener implements OnClickListener {
       
    /** 外部Activity */
    final AdAddAndEditActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    AdNoOpClickListener(AdAddAndEditActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The stored activity is never read, so attaching this listener only makes a view clickable
     * without any effect.
     */
    @Override
    public void onClick(View v) {
    }
}
