/*
 * Click handler for a member row: it reads the member id from the clicked view's tag and stores it
 * as the adapter's selectedId. It then loads that StoreMember through MemberDao, sets its confirm
 * to 0, and passes it to a MemberSyncHelper built from the adapter's context and handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.service.MemberSyncHelper;

class AcceptClickListener implements View.OnClickListener {

    final NewMemberListAdapter adapter;

    AcceptClickListener(NewMemberListAdapter adapter1) { adapter = adapter1; }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag fails on unboxing.
        adapter.selectedId = (Integer)v.getTag();
        MemberSyncHelper helper=new MemberSyncHelper(adapter.context, adapter.handler, 3);
        StoreMember bean = MemberDao.getInstance().getStoreMember(adapter.selectedId);
        bean.confirm = 0;
        helper.syncRecord(bean, 0);
        
    }
    
}
