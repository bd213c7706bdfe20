package com.obnovia.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the manifest's launcher activity against stubs/server and follows the screens
 * it opens, printing each class and writing a PNG of each under target/screens.
 *
 *   mvn -B -o test -Dtest=AppHost                                # no saved account: login screen
 *   mvn -B -o test -Dtest=AppHost -Dhost.login=13800000000:123456  # also logs in
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

	@Test
	public void run() throws Exception {
		Screens.ensureServer();
		Screens screens = new Screens();
		screens.launch();
		String login = System.getProperty("host.login", "");
		int colon = login.indexOf(':');
		if (colon > 0) {
			screens.login(login.substring(0, colon), login.substring(colon + 1));
			screens.follow(15000);
		}
		System.out.println("[host] last screen " + screens.current.getClass().getName());
	}
}
