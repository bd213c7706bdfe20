package com.obnovia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obnovia.xunxin.biz.ysx.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Runs the app the way a launcher would, under Robolectric: builds the manifest's launcher
 * activity, runs the main looper (while the app's HTTP threads work against the stub server),
 * follows each activity a screen starts, prints its class and writes a PNG of it.
 */
public class Screens {

	public static final String LAUNCHER = "com.obnovia.xunxin.biz.activity.SplashActivity";

	private static int shotCount = 0;

	/** The screen shown last. */
	public Activity current;

	/**
	 * Starts stubs/server with its script unless something already answers on its port.
	 */
	public static void ensureServer() throws Exception {
		if (answers()) {
			return;
		}
		Process p = new ProcessBuilder("bash", "stubs/server/run.sh").inheritIO().start();
		if (p.waitFor() != 0 || !answers()) {
			throw new IllegalStateException("stub server did not start");
		}
	}

	private static boolean answers() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress("127.0.0.1", 8765), 500);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Builds the launcher activity and follows what it starts until a screen stays.
	 */
	public Activity launch() throws Exception {
		Class<? extends Activity> cls = Class.forName(LAUNCHER).asSubclass(Activity.class);
		show(Robolectric.buildActivity(cls).setup());
		return follow(3000);
	}

	/**
	 * Runs the main looper until the current screen starts another activity (which is then built
	 * and shown) or until timeoutMs pass with nothing started.
	 */
	public Activity follow(long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				show(Robolectric.buildActivity(cls, next).setup());
				end = System.currentTimeMillis() + timeoutMs;
			} else {
				Thread.sleep(50);
			}
		}
		return current;
	}

	/**
	 * Types the account and password into the login screen showing now and taps the login button.
	 */
	public void login(String username, String password) {
		((EditText) current.findViewById(R.id.login_username)).setText(username);
		((EditText) current.findViewById(R.id.login_password)).setText(password);
		current.findViewById(R.id.login).performClick();
	}

	/**
	 * Runs the main looper until cond holds; false after timeoutMs.
	 */
	public static boolean waitFor(Callable<Boolean> cond, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		idle();
		return cond.call();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Follows until a screen of the given class shows, or fails after timeoutMs.
	 */
	public <T extends Activity> T followTo(Class<T> cls, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			follow(500);
			if (cls.isInstance(current)) {
				return cls.cast(current);
			}
		}
		throw new AssertionError("expected " + cls.getSimpleName() + ", showing "
				+ (current == null ? "nothing" : current.getClass().getSimpleName()));
	}

	private void show(ActivityController<? extends Activity> controller) throws IOException {
		current = controller.get();
		idle();
		System.out.println("[host] screen " + current.getClass().getName());
		snapshot(current, current.getClass().getSimpleName());
	}

	/**
	 * Draws the activity's window into target/screens/NN-name.png (another folder with
	 * -Dscreens.dir).
	 */
	public static File snapshot(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth();
		int height = decor.getHeight();
		if (width == 0 || height == 0) {
			width = activity.getResources().getDisplayMetrics().widthPixels;
			height = activity.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shotCount, name));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("[host] wrote " + file);
		return file;
	}
}
