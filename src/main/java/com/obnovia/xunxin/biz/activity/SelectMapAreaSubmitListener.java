/*
 * Click handler that validates the radius and, when it passes, returns radius and center
 * coordinates to the caller before finishing.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SelectMapAreaSubmitListener implements View.OnClickListener {
	final SelectMapAreaActivity activity;

	SelectMapAreaSubmitListener(SelectMapAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checks the raw text because an emptied field leaves radius unchanged in the watcher.
		if (TextUtils.isEmpty(activity.radiusEdit.getText().toString().trim()))
			Toast.makeText(activity, "区域半径不能为空！", Toast.LENGTH_LONG).show();
		else if (activity.radius < 100)
			Toast.makeText(activity, "区域半径不能小于0.1公里！", Toast.LENGTH_LONG).show();
		else {
			// Without a center the screen still finishes but sets no result.
			if (activity.center != null) {
				Intent intent = new Intent();
				intent.putExtra("radius", activity.radius);
				intent.putExtra("latitude", activity.center.latitude);
				intent.putExtra("longitude", activity.center.longitude);
				activity.setResult(Activity.RESULT_OK, intent);
			}
			activity.finish();
		}
	}
}
