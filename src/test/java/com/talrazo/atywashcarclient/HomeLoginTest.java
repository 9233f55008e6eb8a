/*
 * Drives the home grid and the login screen. With no user signed in, a grid item opens its screen,
 * routes through login, or toasts that the feature is closed. A login started from the grid hands
 * its result back, and the home screen then opens the chosen page. Also checks the double-back
 * exit and that a remembered login restores every field except the password.
 */
package com.talrazo.atywashcarclient;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.talrazo.atywashcarclient.activity.home.*;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.commons.UserCommon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeLoginTest extends AppTestCase {
	/**
	 * Clicks grid cell p, passing p as both position and id, and returns the intent it started, or
	 * null if none. Reading the intent removes it, so later reads see only newer starts.
	 */
	static Intent item(MainActivity m, int p) {
		GridView g = m.findViewById(R.id.gridview);
		g.performItemClick(g.getChildAt(p), p, p);
		return shadowOf(m).getNextStartedActivity();
	}

	/**
	 * Keeps null as null, so a cell that starts nothing can be compared against the table below.
	 */
	static Class<?> cls(Intent i) throws Exception {
		return i == null ? null : Class.forName(i.getComponent().getClassName());
	}

	/**
	 * Fills the plate as a two-character prefix plus the rest, matching the two fields of the
	 * login form.
	 */
	static void typeAndLogin(LoginActivity l, String password) {
		type(l, R.id.ETCarNumberHeader, "京A");
		type(l, R.id.ETCarNumber, "12345");
		type(l, R.id.ETMobileNo, "13800000000");
		type(l, R.id.ETPassword, password);
		tap(l, R.id.BTNLogin);
	}

	@Test
	public void loginFromGridOpensChosenScreen() throws Exception {
		// Registers on the server first so the later login succeeds.
		register("京A12345", "13800000000", "123456");
		MainActivity m = start(MainActivity.class);
		// The home banner web view loads urlLunBo when the screen is created.
		assertEquals(HttpCommon.urlLunBo, shadowOf((WebView) m.findViewById(R.id.WBNew)).getLastLoadedUrl());
		// Position 2 needs a login, so its intent goes to LoginActivity carrying the position as
		// extra p.
		Intent i = item(m, 2);
		assertEquals(2, i.getIntExtra("p", 0));
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		typeAndLogin(l, "123456");
		waitFor(l::isFinishing);
		// The login result is delivered to the home screen by hand, using the request intent with
		// the result code and data the login screen set.
		shadowOf(m).receiveResult(i, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		// With a user now set, the result for position 2 opens WashCRActivity.
		assertEquals(WashCRActivity.class, cls(shadowOf(m).getNextStartedActivity()));
		// Once logged in, the personal-center icon goes straight to PersonalCenterActivity instead
		// of to login.
		tap(m, R.id.ivPerCenter);
		assertEquals(PersonalCenterActivity.class, cls(shadowOf(m).getNextStartedActivity()));
	}

	@Test
	public void gridGatesAndBackKey() throws Exception {
		MainActivity m = start(MainActivity.class);
		// Expected target per position with no user: null means nothing opens and the
		// closed-feature toast shows; positions 1 to 3 need login, and 5 and 7 open
		// InsuranceActivity.
		Class<?>[] open = {WashCarCompanyActivity.class, LoginActivity.class, LoginActivity.class, LoginActivity.class, null,
				InsuranceActivity.class, null, InsuranceActivity.class, AbountActivity.class};
		for (int p = 0; p < 9; p++) {
			// Reset so that a toast left by an earlier position cannot satisfy the null check.
			ShadowToast.reset();
			assertEquals(open[p], cls(item(m, p)));
			assertEquals(open[p] == null ? "此功能暂未开放" : null, ShadowToast.getTextOfLatestToast());
		}
		tap(m, R.id.ivPerCenter);
		assertEquals(LoginActivity.class, cls(shadowOf(m).getNextStartedActivity()));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// After 4.1 s of real time the first press no longer counts, so the next press warns again
		// instead of exiting.
		Thread.sleep(4100);
		ShadowToast.reset();
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// A second press inside the window finishes the activity.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(m.isFinishing());
	}

	@Test
	public void loginRemembersAndRejectsWrongPassword() throws Exception {
		register("京A12345", "13800000000", "123456");
		MainActivity m = start(MainActivity.class);
		tap(m, R.id.ivPerCenter);
		LoginActivity l = next(m);
		// A wrong password keeps the user null and the screen open.
		typeAndLogin(l, "654321");
		waitForToast("车牌号、手机号或密码错误");
		assertNull(UserCommon.USER);
		assertFalse(l.isFinishing());
		((CheckBox) l.findViewById(R.id.cbRember)).setChecked(true);
		// Remember is checked before this second, correct login, so its fields are saved.
		typeAndLogin(l, "123456");
		waitFor(l::isFinishing);
		assertEquals("京A12345", UserCommon.USER.get("carNo"));
		LoginActivity again = start(LoginActivity.class);
		String filled = "";
		for (int id : new int[]{R.id.ETCarNumberHeader, R.id.ETCarNumber, R.id.ETMobileNo, R.id.ETPassword}) {
			// Ends each field with |, so an empty password shows as the trailing ||.
			filled += PlateRegisterPasswordTest.text(again, id) + "|";
		}
		assertEquals("京A|12345|13800000000||", filled);
		// No stored preference may hold the password text itself.
		assertFalse(again.getSharedPreferences("TyWashCar", 0).getAll().containsValue("123456"));
	}
}
