/*
 * Maps the member broadcasts registered by MemberFragment to reloads, list redraws, spinner starts
 * or menu rebuilds.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MemberReceiver extends BroadcastReceiver{
	final MemberFragment fragment;
	MemberReceiver(MemberFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context cxt, Intent it) {
		String action = it.getAction();
		// This check stands apart from the else-if chain, but no later branch matches this action,
		// so it only reloads.
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData")) {
			fragment.loadMembers();			
		}

		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshmember")) {
			fragment.adapter.notifyDataSetChanged();
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember")){
			fragment.loadMembers();
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart")) {
			// The load listener later clears this spinner.
			fragment.refreshing = true;
			fragment.swipeRefresh.setRefreshing(fragment.refreshing);

		}
		else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh")) {
			// Store flags decide which menu entries appear, so a store refresh rebuilds the menu.
			fragment.loadMenu();
		}		
		
	}

}
