/*
 * Checks shared helpers under Robolectric against the local WashCarServer: AQuery form posts and
 * their named callback, the date, rounding, path and bitmap tools, the countdown button, and the
 * HUD's timing. Most tests start a Caller, a bare Activity subclass that serves as both the
 * context and the callback target.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.talrazo.atywashcarclient.activity.home.UserRegistActivity;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.util.BitmapUtil;
import com.talrazo.atywashcarclient.util.DoubleUtil;
import com.talrazo.common.util.AQueryHttpPost;
import com.talrazo.common.util.CountDownButton;
import com.talrazo.common.util.DateTimeTools;
import com.talrazo.common.util.FileManager;
import com.talrazo.common.util.Reminder;
import com.talrazo.svprogresshud.SVProgressHUD;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTestCase {
	/** A caller of AQueryHttpPost: AQuery answers through a public method named by the caller. */
	public static class Caller extends Activity {
		/**
		 * Stays null until done runs, which is the condition waitFor polls on.
		 */
		JSONObject json;

		/**
		 * Keeps only the JSON; the url and status arguments are ignored.
		 */
		public void done(String url, JSONObject json, AjaxStatus status) {
			this.json = json;
		}
	}

	@Test
	public void aqueryPostsTheMapAndCallsBackTheNamedMethod() throws Exception {
		Caller caller = start(Caller.class);
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// The same five fields the register screen sends, so the server treats the post as a
		// registration.
		map.put("carNo", "京B00001");
		map.put("mobile", "13800000001");
		map.put("carOwner", "张三");
		map.put("broadModel", "大众");
		map.put("password", "123456");
		// A non-String key is expected to stop sendHttpPost before any request goes out: only the
		// 系统异常! toast appears, and no wait dialog.
		map.put(1, "x");
		AQueryHttpPost.sendHttpPost(caller, HttpCommon.urlRegister, "done", 1, map);
		assertEquals("系统异常!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// With only String keys the post goes out, and Reminder.wait is the progress dialog shown
		// while it runs.
		map.remove(1);
		AQueryHttpPost.sendHttpPost(caller, HttpCommon.urlRegister, "done", 1, map);
		assertTrue(Reminder.wait.isShowing());
		assertEquals("加载数据...", shadowOf(Reminder.wait).getMessage());
		// The reply arrives on another thread, so waitFor idles the main looper until done has
		// stored it.
		waitFor(() -> caller.json != null);
		assertEquals("注册成功", caller.json.getString("msg"));
	}

	@Test
	public void dateAndNumberAndPathTools() {
		String days = "日一二三四五六";
		for (int i = 0; i < 7; i++) {
			// Seven consecutive days of one month, zero-padded by %02d. getWeek must name the
			// first day Sunday, so day i maps to the i-th character of days, from 日 through 六.
			assertEquals("星期" + days.charAt(i), DateTimeTools.getWeek(String.format("2026-12-%02d", 6 + i)));
		}
		// A delta of 0 demands exactly 12.35, so convert must round to two places rather than
		// truncate to 12.34.
		assertEquals(12.35, DoubleUtil.convert(12.3456), 0);
		Activity activity = start(Caller.class);
		// With storage not mounted, only the tail <package>/files/ is checked, under whatever
		// internal base FileManager picks.
		assertTrue(FileManager.getSaveFilePath().endsWith("/" + activity.getPackageName() + "/files/"));
		// Once storage reports mounted, the full path must start at the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory() + "/" + activity.getPackageName() + "/files/", FileManager.getSaveFilePath());
		assertNotNull(BitmapUtil.getBitmapUtil(activity));
	}

	@Test
	public void countDownButtonCountsDisabledThenShowsItsLabel() {
		CountDownButton button = new CountDownButton(start(Caller.class), null);
		// waitFor polls for each label in turn because the ticks arrive as main-looper posts over
		// real time.
		button.goCountDown(3, "获取验证码");
		for (String text : new String[] {"3", "2", "1"}) {
			waitFor(() -> text.equals(button.getText().toString()));
			assertFalse(button.isEnabled());
		}
		waitFor(() -> "获取验证码".equals(button.getText().toString()));
		assertTrue(button.isEnabled());
	}

	@Test
	public void countDownButtonStopsWhenItsScreenCloses() throws Exception {
		// Uses the register screen's own button, so the countdown starts only after its activity
		// has been destroyed.
		ActivityController<UserRegistActivity> screen = Robolectric.buildActivity(UserRegistActivity.class).setup();
		CountDownButton button = screen.get().findViewById(R.id.BtnTakeAuthCode);
		String label = button.getText().toString();
		screen.pause().stop().destroy();
		button.goCountDown(3, "获取验证码");
		// 1.5 s of real time would cover at least one tick had the countdown run; idling then
		// flushes any posted update, and the label must still be unchanged.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(label, button.getText().toString());
	}

	@Test
	public void hudStatusFormsGoByThemselvesWhileLoadingWaitsForDismiss() {
		Activity a = start(Caller.class);
		// Each icon form must show, then be gone after 2 s of simulated time, which is past the
		// 1.5 s auto-dismiss.
		for (Runnable show : new Runnable[] {() -> SVProgressHUD.showSuccessWithStatus(a, "好"),
				() -> SVProgressHUD.showErrorWithStatus(a, "好"),
				() -> SVProgressHUD.showInfoWithStatus(a, "好", SVProgressHUD.SVProgressHUDMaskType.None)}) {
			show.run();
			assertTrue(SVProgressHUD.isShowing(a));
			assertEquals("好", ((TextView) a.findViewById(R.id.svMessage)).getText().toString());
			// idleFor advances the looper's clock, so the postAtTime dismiss fires without any
			// real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertFalse(SVProgressHUD.isShowing(a));
		}
		SVProgressHUD.showSuccessWithStatus(a, "好");
		// The loading show on the same HUD cancels the success timer, so 5 s later it must still
		// be up, showing the new text.
		SVProgressHUD.showWithStatus(a, "加载中...");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(SVProgressHUD.isShowing(a));
		assertEquals("加载中...", ((TextView) a.findViewById(R.id.svMessage)).getText().toString());
		SVProgressHUD.dismiss(a);
		assertFalse(SVProgressHUD.isShowing(a));
		// Dismiss removes the view from the content view, so its message view can no longer be
		// found.
		assertNull(a.findViewById(R.id.svMessage));
	}
}
