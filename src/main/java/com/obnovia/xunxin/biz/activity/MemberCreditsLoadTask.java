/*
 * Loads a member's credit records off the main thread, then shows them in the credits activity.
 * doInBackground queries the activity's data helper by memberId and also stores the list on the
 * activity. onPostExecute picks the list or the empty view, resets the pending credit record and
 * hands the list to the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.CreditRecord;

import java.util.List;

public class MemberCreditsLoadTask extends AsyncTask<Integer, Integer, List<CreditRecord>> {
	
	final MemberCreditsDetailActivity activity;
	
	public MemberCreditsLoadTask(MemberCreditsDetailActivity mcda) {
		this.activity = mcda;
	}

	protected List<CreditRecord> loadMembers(Integer... args) {
		// This runs on the background thread but writes activity.credits, so that field changes
		// before the views are updated.
		this.activity.credits = this.activity.dataHelper.queryCredits(this.activity.memberId);
		return this.activity.credits;
	}

	protected void showMembers(List<CreditRecord> credits) {
		super.onPostExecute(credits);
		// Both a null and an empty result show the empty view; three records, for example, show
		// the list and hide the empty view.
		if(this.activity.credits !=null){
			if(this.activity.credits.size() != 0) {
				this.activity.creditList.setVisibility(View.VISIBLE);
				this.activity.emptyView.setVisibility(View.GONE);
			} else {
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.creditList.setVisibility(View.GONE);
			}
		}else{
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.creditList.setVisibility(View.GONE);
		}

		// A new blank record replaces the old one on each load, so the next dialog entry fills
		// fresh fields.
		this.activity.creditRecord = new CreditRecord();
        this.activity.creditAdapter.setItems(credits);
        this.activity.creditAdapter.notifyDataSetChanged();
	}

	@Override
	protected List<CreditRecord> doInBackground(Integer... args) {
		return loadMembers(args);
	}

	@Override
	protected void onPostExecute(List<CreditRecord> credits) {
		showMembers(credits);
	}

}
