/*
 * Records the first location fix into the login user's info and then stops location updates.
 */
package com.obnovia.xunxin.biz.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LoginLocationListener implements BDLocationListener {
	final LoginActivity activity;

	LoginLocationListener(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onReceiveLocation(BDLocation bdlocation) {
		// A null fix is skipped and the client keeps running, so a later non-null fix can still
		// fill the coordinates.
		if (bdlocation != null) {
			activity.userInfo.setLatitude(bdlocation.getLatitude());
			activity.userInfo.setLongitude(bdlocation.getLongitude());
			// Stopping after the first fix keeps later updates from overwriting the stored
			// coordinates.
			activity.locationClient.stop();
		}
	}
}
