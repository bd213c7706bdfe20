/*
 * Click handler that opens the short-message adapter's add dialog with a new PhraseBean whose
 * memberId is the logged-in account's user id.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.srv.im.account.AccountSettings;

class SendClickListener implements View.OnClickListener {
    final ChatDetailActivity activity;

    SendClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhraseBean bean = new PhraseBean();
        bean.memberId = AccountSettings.getInstance().getUserId();
        activity.shortMsgAdapter.showAddDialog(bean);
    }
}
