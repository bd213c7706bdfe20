/*
 * Opens the contact detail screen for the current chat peer, passing jid, title and seller flag.
 * It then resets the chat screen to its function panel and leaves message-selection mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ContactDetailClickListener</p>
 * “联系人详细信息事件”监听器
 */
class ContactDetailClickListener implements OnClickListener {

    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ContactDetailClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showAttachmentPanel runs before the new activity is started.
        activity.showAttachmentPanel();
        
        // The extras use the keys jid, title and isseller; the screen that receives them must read
        // the same keys.
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("jid", activity.peerJid);
        intent.putExtra("title", activity.chatTitle);
        intent.putExtra("isseller", activity.sellerChat);
        activity.startActivity(intent);
        
        // 显示选择功能面板
        activity.deleteMsgPanel.setVisibility(View.GONE);
        // Unlike ContactDetailOpener, nothing is null-checked here, so deleteMsgPanel,
        // chooseFuncPanel and chatAdapter must already exist when clicked.
        activity.chooseFuncPanel.setVisibility(View.VISIBLE);
        
        // 取消删除模式
        activity.chatAdapter.setSelectMode(false);
    }

}
