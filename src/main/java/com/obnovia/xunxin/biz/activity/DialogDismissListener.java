/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity is not
 * used.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.DialogDismissListener</p>
 * Dialog关闭监听器
 */
class DialogDismissListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ContactDetailActivity activity;

    /**
     * 构造方法
     * @param activity 外部Activity
     */
    DialogDismissListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the dialog passed to the callback, so one instance works for any dialog it is
        // attached to.
        dialog.dismiss();
    }

}
