/* Stand-in for the Baidu Location SDK's LocationClient (no registry serves the SDK): written from
 * the app's calls. The device's position comes from the system property "xunxin.location"
 * ("latitude,longitude", optionally ",radius in metres"; default 31.2304,121.4737, radius 30).
 * start() and requestLocation() each report one fix to every registered listener, posted to the
 * main looper; a stopped client reports nothing. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_PROPERTY = "xunxin.location";
	private static final String DEFAULT_LOCATION = "31.2304,121.4737";
	private static final float DEFAULT_RADIUS = 30f;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			report();
		}
	}

	private void report() {
		final BDLocation location = readLocation();
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// stop() before the post runs (e.g. the screen closed) drops the fix.
				if (!started) {
					return;
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readLocation() {
		String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
		double latitude = Double.parseDouble(parts[0].trim());
		double longitude = Double.parseDouble(parts[1].trim());
		float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : DEFAULT_RADIUS;
		return new BDLocation(latitude, longitude, radius);
	}
}
