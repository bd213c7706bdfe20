/*
 * Opens the contact detail screen for the chat peer with jid, title and isseller extras. It then
 * switches the chat screen back to its function panel and turns off selection mode, skipping any
 * part not yet created.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ContactDetailOpener</p>
 * “联系人详细信息事件”监听器
 */
class ContactDetailOpener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;

    /**
     * 构造方法
     * @param activity 外部Activity
     */
    ContactDetailOpener(ChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.showAttachmentPanel();
        
        // startActivity only requests the launch, so the view updates below still run on this
        // activity before it is paused.
        Intent intent = new Intent(this.activity, ContactDetailActivity.class);
        intent.putExtra("jid", activity.peerJid);
        intent.putExtra("title", activity.chatTitle);
        intent.putExtra("isseller", activity.sellerChat);
        this.activity.startActivity(intent);
        // The panels and the adapter are each null-checked, so a click that arrives before they
        // are set up skips the missing ones instead of failing.
        if (this.activity.deleteMsgPanel != null) {
            this.activity.deleteMsgPanel.setVisibility(View.GONE);
        }
        if (this.activity.chooseFuncPanel != null) {
            this.activity.chooseFuncPanel.setVisibility(View.VISIBLE);
        }
        if (this.activity.chatAdapter != null) {
            this.activity.chatAdapter.setSelectMode(false);
        }
    }

}
