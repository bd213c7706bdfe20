package com.obnovia.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it creates each test's Application (it is listed in
 * META-INF/services): from the second test of a sandbox on, the app's static state is put back to
 * that of a new process (Screens.freshProcess), so no test depends on the ones run before it.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

	/** Nothing of the app has run in this sandbox before its first Application. */
	private boolean first = true;

	@Override
	public void onSetupApplicationState() {
		if (first) {
			first = false;
			return;
		}
		try {
			Screens.freshProcess();
		} catch (Exception e) {
			throw new IllegalStateException("could not reset the app's static state", e);
		}
	}
}
