/*
 * Opens MemberCreditsDetailActivity for the tapped credit record and passes the record's member id
 * and name as the "mid" and "mname" extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.CreditRecord;

class CreditsDetailItemClickListener implements AdapterView.OnItemClickListener {
    final CreditsDetailFragment owner;

    CreditsDetailItemClickListener(CreditsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), MemberCreditsDetailActivity.class);
        // Position pos reads records index pos-1, so pos 1 maps to the first record; records must
        // already be loaded when the tap arrives.
        intent.putExtra("mid", ((CreditRecord)owner.records.get(pos-1)).memberId);
        intent.putExtra("mname", ((CreditRecord)owner.records.get(pos-1)).memberName);
        owner.startActivity(intent);
    }
}
