/*
 * Text watcher for the radius field: it stores the typed value times 1000 as an int in
 * activity.radius and, when a center is set, redraws the location overlay using that radius as
 * accuracy.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.map.MyLocationData;

class SelectMapAreaRadiusWatcher implements TextWatcher {
	final SelectMapAreaActivity activity;

	SelectMapAreaRadiusWatcher(SelectMapAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied field leaves radius at its previous value; only non-empty text is parsed.
		if (s.length() > 0) {
			String radiusStr = s.toString().trim();
			try {
				// E.g. "1.5" gives 1500 and "0.05" gives 50; the int cast truncates, so "0.0009"
				// gives 0.
				activity.radius = (int) (Float.parseFloat(radiusStr) * 1000);
			} catch (NumberFormatException e) {
				// A lone "." counts as 0, so submit refuses it instead of sending the old radius.
				activity.radius = 0;
				return;
			}
			// direction is fixed at 100; only accuracy and position come from the activity.
			if (activity.center != null) {
				MyLocationData locationData = new MyLocationData.Builder().accuracy(activity.radius)
						.direction(100).latitude(activity.center.latitude).longitude(activity.center.longitude).build();
				activity.map.setMyLocationData(locationData);
			}
		}
	}
}
