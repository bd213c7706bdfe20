/*
 * Handles the back button: a visible progress layout leads to confirmDiscard, otherwise the
 * activity finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatBackClickListener</p>
 * 返回按钮事件监听器
 */
class ChatBackClickListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ChatBackClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // progressLayout stays shown while an upload is under way (the upload callbacks hide it on
        // failure), so leaving then goes through confirmDiscard.
        if (this.activity.progressLayout.isShown()) {
            this.activity.confirmDiscard();
        } else {
            activity.finish();
        }
    }

}
