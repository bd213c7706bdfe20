/*
 * Handles the close button: a visible progress layout leads to confirmDiscard, otherwise the
 * activity finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatCloseClickListener</p>
 * 关闭按钮事件监听器
 */
class ChatCloseClickListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ChatCloseClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The visible progress layout marks an upload still under way, so closing asks before
        // discarding it.
        if (this.activity.progressLayout.isShown()) {
            this.activity.confirmDiscard();
        } else {
            activity.finish();
        }
    }

}
