/*
 * Opens the prize editor for the shown prize and closes this viewer.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class LookPrizeEditListener implements android.view.View.OnClickListener {
	final LookPrizeActivity activity;

	LookPrizeEditListener(LookPrizeActivity lookprizeactivity) {
		activity = lookprizeactivity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, EditorPrizeActivity.class);
		// The prize travels under the "presentBean" extra.
		intent.putExtra("presentBean", activity.prize);
		activity.startActivity(intent);
		// Finishing here means Back from the editor does not return to this viewer.
		activity.finish();
	}
}
