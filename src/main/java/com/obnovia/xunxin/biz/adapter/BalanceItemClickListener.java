/*
 * Handles taps on a row of the member balance list by opening MemberBalanceDetailActivity for the
 * member that row was bound to, using the owning adapter's context.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.xunxin.biz.activity.MemberBalanceDetailActivity;

class BalanceItemClickListener implements View.OnClickListener {
    final MemberBalanceAdapter adapter;
    private final StoreMember member;

    BalanceItemClickListener(MemberBalanceAdapter adapter, StoreMember member) {
      this.adapter = adapter;
      this.member = member;
    }

    @Override
    public void onClick(View v) {
      Intent intent = new Intent();
      intent.setClass(this.adapter.context, MemberBalanceDetailActivity.class);
      // Each listener captures one member, so the extra always carries the memberId of the row it
      // was attached to.
      intent.putExtra("mid", this.member.memberId);
      this.adapter.context.startActivity(intent);
    }
  }
