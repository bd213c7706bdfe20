/*
 * Dialog confirm handler that deletes every stored message for the contact's jid through the IM
 * content provider. If any row was deleted it resets that contact's unread count in preferences,
 * then it toasts the result and broadcasts a refresh action.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obnovia.srv.im.dao.IMProvider;

/**
 * <p>com.obnovia.xunxin.biz.activity.ClearChatHistoryListener</p>
 * “清空聊天记录”事件监听器
 */
class ClearChatHistoryListener implements OnClickListener {    
    
    /**
     * 外部Activity
     */
    final ContactDetailActivity activity;

    /**
     * 构造方法
     * @param activity 外部Activity
     */
    ClearChatHistoryListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Appends the message path to IMProvider.CONTENT_URI to address the message table.
        Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
        ContentResolver resolver = activity.context.getContentResolver();
        // Deletes rows whose jid column equals activity.jid. A contact with no history deletes 0
        // rows and gets the failure toast.
        int deleteSum = resolver.delete(uri, "jid = ?", new String[] { activity.jid });

        //删除成功后清零该联系人的未读消息数
        if (deleteSum > 0) {
            // The unread count is stored under the jid as key; commit writes it synchronously
            // before the toast is shown.
            activity.prefsEditor.putInt(activity.jid, 0);
            activity.prefsEditor.commit();
            Toast.makeText(activity.context, "删除聊天记录成功!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.context, "删除聊天记录失败!", Toast.LENGTH_LONG).show();
        }
        // The refresh broadcast is sent whether or not any rows were deleted.
        Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshMesssage");
        activity.sendBroadcast(intent);
    }

}
