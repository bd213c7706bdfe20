/*
 * Opens GroupDetailActivity for the tapped row of the member group list and passes that row's
 * MemberCardBean under the extra key membergroupbean.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.MemberCardBean;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {
    private final MemberGroupListActivity activity;

    GroupListItemClickListener(MemberGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped item is also kept as the activity's groupInfo. MemberGroupListHandler later
        // removes that same object from the list on an approve or reject reply.
        activity.groupInfo = (MemberCardBean) activity.list.get(position);
        Intent intent = new Intent();
        intent.putExtra("membergroupbean", activity.groupInfo);
        intent.setClass(activity.context, GroupDetailActivity.class);
        activity.startActivity(intent);
    }

}
