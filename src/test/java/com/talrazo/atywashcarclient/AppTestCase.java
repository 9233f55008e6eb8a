package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrazo.atywashcarclient.activity.home.LoginActivity;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.commons.UserCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubserver.WashCarServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric against a fresh backend stand-in, with helpers that act as the
 * app's user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected WashCarServer server;

	@Before
	public void startServer() {
		// USER is static, so a login from an earlier test would otherwise persist; tests treat
		// null as logged out.
		UserCommon.USER = null;
		// A server is started for each test and stopped after it.
		server = WashCarServer.start(port());
	}

	/** The port that HttpCommon's address names (the washcar.port setting). */
	protected static int port() {
		// This must equal the port in HttpCommon's address, or requests miss the server. The
		// default is 18080.
		return Integer.parseInt(System.getProperty("washcar.port", "18080"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// After ten seconds without the condition, the test fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs main-thread work first, because replies from request threads are posted there.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity that the given one asked for last, with its intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// Robolectric removes the intent it returns, so each started activity can be taken once.
		// If none was started, this returns null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Fails if the view has no click listener. The idle then runs whatever the click posted.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list down at its top, or up at its end, past the pull threshold, as a finger would. */
	protected static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		// The list must sit at the edge the pull starts from, or the gesture scrolls instead of
		// refreshing.
		list.setSelection(down ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The finger goes down, moves 350 px along y (50 to 400, or the reverse), and lifts where
		// the move ended. x stays at 100.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, down ? 50 : 400}, {MotionEvent.ACTION_MOVE, down ? 400 : 50},
				{MotionEvent.ACTION_UP, down ? 400 : 50}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	/** Registers a user at the backend stand-in (as the register screen would). */
	protected static void register(String carNo, String mobile, String password) throws Exception {
		post("car/register", "carNo", carNo, "broadModel", "大众", "mobile", mobile, "carOwner", "张三", "password", password);
	}

	/** Logs in through the login screen, as its user would. */
	protected static void login(String carNo, String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		// The first two characters go in the header field, so "京A12345" becomes "京A" and "12345".
		type(login, R.id.ETCarNumberHeader, carNo.substring(0, 2));
		type(login, R.id.ETCarNumber, carNo.substring(2));
		type(login, R.id.ETMobileNo, mobile);
		type(login, R.id.ETPassword, password);
		tap(login, R.id.BTNLogin);
		// Login counts as done once the reply has set the static user.
		waitFor(() -> UserCommon.USER != null);
	}

	protected static String post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			// Only values are URL-encoded, so names must be plain form-safe text.
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(HttpCommon.httpUrl + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// getInputStream throws IOException on an error status, which fails the test.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
