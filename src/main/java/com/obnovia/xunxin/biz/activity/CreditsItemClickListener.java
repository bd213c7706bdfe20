/*
 * Opens MemberCreditsDetailActivity for the tapped member, passing its memberId as the "mid"
 * extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.StoreMember;

/* 会员列表点击查看其积分详情  */
class CreditsItemClickListener implements AdapterView.OnItemClickListener {
	
	final MembersallCreditsActivity owner;
	
	CreditsItemClickListener(MembersallCreditsActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(owner.context, MemberCreditsDetailActivity.class);
		// 传输选择的会员id
		intent.putExtra("mid", ((StoreMember) owner.creditList.get(position)).memberId);
		owner.startActivity(intent);
	}
}
