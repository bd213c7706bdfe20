/*
 * Submits the partner's chosen group when the save control is tapped. It looks through
 * activity.groups for an entry with state 1, and if none is marked it shows a toast and sends
 * nothing. Otherwise it shows the loading overlay and sends that group's id and name with a final
 * argument of 1, and the reply returns under code 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.sync.MemberGroupHttpInterface;

class GroupDetailSaveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // This placeholder is read only after a match has replaced it.
        StoreGroup selectGroup = new StoreGroup();
        boolean selected = false;
        int i = 0;
        // The scan stops at the first match, so with states [0,1,1] index 1 is chosen; an empty
        // list goes straight to the not-selected branch.
        do {
            if (i >= activity.groups.size())
                break;
            if (((StoreGroup) activity.groups.get(i)).state == 1) {
                selectGroup = (StoreGroup) activity.groups.get(i);
                selected = true;
                break;
            }
            i++;
        } while (true);
        if (!selected) {
            Toast.makeText(activity.context, "\u8BF7\u9009\u62E9\u5206\u7EC4", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            MemberGroupHttpInterface mgHttpInterface = new MemberGroupHttpInterface(activity.context, activity.handler, 1);
            mgHttpInterface.updatePartnerGroup(activity.partner.id, selectGroup.groupId, selectGroup.groupName, activity.partner.memberName, 1);
        }
    }

    final GroupDetailActivity activity;

    GroupDetailSaveClickListener(GroupDetailActivity a) {
        super();
        activity = a;
    }
}
