/*
 * Clears the partner's group by sending updatePartnerGroup with group id 0, an empty group name
 * and a final argument of 2. The loading overlay stays up until the reply reaches the activity's
 * handler under code 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.MemberGroupHttpInterface;

class GroupDetailRemoveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        MemberGroupHttpInterface mgHttpInterface = new MemberGroupHttpInterface(activity.context, activity.handler, 1);
        mgHttpInterface.updatePartnerGroup(activity.partner.id, 0, "", activity.partner.memberName, 2);
    }

    final GroupDetailActivity activity;

    GroupDetailRemoveClickListener(GroupDetailActivity a) {
        super();
        activity = a;
    }
}
