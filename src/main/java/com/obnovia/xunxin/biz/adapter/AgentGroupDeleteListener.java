/*
 * Handles a click on a group row's delete control. It finds the group at the position tagged on
 * the view, stores it as the adapter's selectedGroup, and sends a delete request for its groupId
 * through StoreGroupRequest.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.sync.StoreGroupRequest;

class AgentGroupDeleteListener implements View.OnClickListener {

    final AgentGroupAdapter adapter;

    AgentGroupDeleteListener(AgentGroupAdapter adapter1) { adapter = adapter1; }

    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag();
        adapter.selectedGroup = (StoreGroup)adapter.groups.get(position);
        StoreGroupRequest request=new StoreGroupRequest(adapter.context, adapter.handler, 2);
        request.deleteStoreGroup(adapter.selectedGroup.groupId);
    }
    
}
