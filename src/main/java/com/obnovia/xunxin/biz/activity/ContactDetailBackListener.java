/*
 * Finishes the contact detail activity when the back button is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.ContactDetailBackListener</p>
 * 联系人详细信息界面返回按钮事件监听器
 */
class ContactDetailBackListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final ContactDetailActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ContactDetailBackListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish sets no result, so the screen below simply resumes.
        activity.finish();
    }

}
