/*
 * Loads the ad-point record off the main thread and, once it arrives, marks the ad flow list
 * screen as frozen when the record's state is "2". doInBackground hands off to loadAdFlowStatus,
 * which also stores the record in activity.adInfo, and onPostExecute hands off to
 * showAdFlowStatus.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.AdPoint;

public class AdFlowStatusTask extends AsyncTask<Integer, Integer, AdPoint> {

	final AdFlowListActivity activity;

	public AdFlowStatusTask(AdFlowListActivity activity) {
		this.activity = activity;
	}

	protected AdPoint loadAdFlowStatus(Integer... params) {
		activity.adInfo = new AdPoint(activity.context);
		return activity.adInfo;
	}

	protected void showAdFlowStatus(AdPoint data) {
		super.onPostExecute(data);
		// The state compare ignores case; any state other than "2" leaves the frozen label as it
		// was, and state "2" shows it in dark red.
		if (data.state.equalsIgnoreCase("2")) {
			activity.frozenText.setText("已被冻结");
			activity.frozenText.setTextColor(Color.rgb(164, 1, 1));
		}
	}

	@Override
	protected AdPoint doInBackground(Integer... params) {
		return loadAdFlowStatus(params);
	}

	@Override
	protected void onPostExecute(AdPoint result) {
		showAdFlowStatus(result);
	}

}
