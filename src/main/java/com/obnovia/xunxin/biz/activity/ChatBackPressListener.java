/*
 * Handles back presses. An open attachment panel is handled first; otherwise the activity
 * finishes, except that in chat type 1 a visible progress layout routes through confirmDiscard.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatBackPressListener</p>
 * 返回按钮事件监听器
 */
class ChatBackPressListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ChatBackPressListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the panel is shown, this press calls showAttachmentPanel and does not finish the
        // activity.
        if (activity.attachmentPanel.isShown()) {
            activity.showAttachmentPanel();
        } else {
            // Only chat type 1 checks progressLayout; any other type finishes even while the
            // progress layout is shown.
            if (activity.chatType == 1) {
                if (activity.progressLayout.isShown()) {
                    activity.confirmDiscard();
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

}
