/*
 * Receives ContactListTask results for the fragment and resets the refresh state whether the load
 * succeeds or fails.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.biz.async.ContactListListener;

import java.util.List;

class MemberLoadListener implements ContactListListener {
	final MemberFragment fragment;
	
	MemberLoadListener(MemberFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		// Also clears firstLoad, so later loads skip the full overlay.
		fragment.refreshing = false;
		MemberFragment.firstLoad = false;
		fragment.waitingLayout.setVisibility(View.GONE);
		fragment.swipeRefresh.setRefreshing(fragment.refreshing);
		Toast.makeText(fragment.context, "获取会员失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(List mem, int storetotalUser) {
		// on the first load, reload once more when the store reports more members than were returned
		if (MemberFragment.firstLoad && storetotalUser > mem.size()) {
			// Clearing the flag first sends the second load to the else branch, so at most one
			// extra reload happens.
			MemberFragment.firstLoad = false;
			fragment.loadMembers();
		} else {
			if (mem.size() > 0) {
				// The count appears only when members exist; an empty result leaves the previous
				// title.
				fragment.titleBar.setAppName("会员" + "(" + mem.size() + ")",
						Color.rgb(255, 255, 255));
			}
		}
		fragment.refreshing = false;
		fragment.waitingLayout.setVisibility(View.GONE);
		fragment.swipeRefresh.setRefreshing(fragment.refreshing);
		// The list just returned is shown even while the extra reload runs.
		fragment.members = mem;
		fragment.adapter.setContacts(fragment.members);
		fragment.adapter.notifyDataSetChanged();
		
	}

}
