/*
 * Exercises the personal center with a user registered on the server and signed in before each
 * test. It covers the center's entries, editing car data and the password with an SMS code read
 * from the server's sent messages, clearing the remembered login, and the update check. The update
 * tests empty the package's requested permissions, so the storage permission must be requested and
 * granted before the download screen opens.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.*;

import com.talrazo.atywashcarclient.activity.home.*;
import com.talrazo.atywashcarclient.activity.set.SetActivity;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.common.util.FileManager;
import com.talrazo.svprogresshud.SVProgressHUD;

import org.junit.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.WashCarServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends AppTestCase {
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/** Robolectric counts the manifest's permissions as held; a fresh install holds none. */
	private static PackageInfo installed(SetActivity set) {
		// The record returned is the live one, so changing it here (the permissions, and later
		// versionCode) changes what the app reads.
		PackageInfo info = shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName());
		// An empty list makes the storage permission count as not held, which forces the request
		// path.
		info.requestedPermissions = new String[0];
		return info;
	}

	/** Taps 检查更新, then the given button of the update dialog; false when none shows. */
	private static boolean check(SetActivity set, int button) {
		// Keeps the last dialog so that a check showing none can be detected by identity.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(set, R.id.checkVersionBtn);
		// The check runs under a HUD, and once the HUD is gone the server's answer has been
		// handled.
		waitFor(() -> !SVProgressHUD.isShowing(set));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == before) return false;
		assertEquals("有新版本,请更新APP!", shadowOf(dialog).getMessage());
		// The click runs the button's listener, and idling afterwards lets the dismissal finish.
		dialog.getButton(button).performClick();
		shadowOf(set.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return true;
	}

	@Before
	public void logIn() throws Exception {
		// Runs before every test, so each one starts with this user registered on a fresh server
		// and signed in.
		register("京B12345", "13900000001", "abc123");
		login("京B12345", "13900000001", "abc123");
	}

	private PersonalCenterActivity center() {
		// Reaches the center the way a user does: from the home screen, through the
		// personal-center icon, which leads to the center because a user is signed in.
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.ivPerCenter);
		return next(main);
	}

	/**
	 * Sends a code, waits for the success toast, then reads the first message the server recorded:
	 * element 0 is the number and element 1 the text.
	 */
	private String smsCode(Activity a) {
		tap(a, R.id.BtnTakeAuthCode);
		waitForToast("短信已成功发送！");
		String[] sms = server.sentSms().get(0);
		assertEquals("13900000001", sms[0]);
		// Keeps only the four digits that follow 验证码是 in the message.
		return sms[1].replaceAll(".*验证码是(\\d{4}).*", "$1");
	}

	/**
	 * tap idles the main looper first, so a toast raised directly by the click is already
	 * recorded.
	 */
	private static String toastAfter(Activity a, int id) {
		tap(a, id);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void centerOpensItsEntriesAndCloses() {
		PersonalCenterActivity center = center();
		tap(center, R.id.IVPersonalSet);
		// next starts only the last requested activity, so each tap needs its own next.
		assertTrue(next(center) instanceof SetActivity);
		tap(center, R.id.RLUpdateInfor);
		assertTrue(next(center) instanceof UpdateCarInorActivity);
		tap(center, R.id.RLUpdatePassword);
		assertTrue(next(center) instanceof UpdatePasswordActivity);
		tap(center, R.id.BTNShut);
		assertTrue(center.isFinishing());
	}

	@Test
	public void carDataSavedWithSmsCode() throws Exception {
		PersonalCenterActivity center = center();
		tap(center, R.id.RLUpdateInfor);
		UpdateCarInorActivity car = next(center);
		// The form comes prefilled from the signed-in user's data.
		assertEquals("京B12345 大众 13900000001", text(car, R.id.ETCarNo) + " " + text(car, R.id.ETBrandModel) + " " + text(car, R.id.ETMobile));
		String code = smsCode(car);
		Button button = car.findViewById(R.id.BtnTakeAuthCode);
		// Seeing 59 confirms that the countdown started after a successful send.
		waitFor(() -> "59".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		type(car, R.id.ETCarNo, "京C54321");
		type(car, R.id.ETBrandModel, "丰田");
		type(car, R.id.ETMobile, "13900000002");
		type(car, R.id.ETSecurityCode, code);
		tap(car, R.id.BtnComplete);
		waitForToast("修改成功！");
		// Logging in with the new plate and number proves the change was stored; the reply carries
		// the new brand.
		assertTrue(post("car/login", "carNo", "京C54321", "mobile", "13900000002", "password", "abc123").contains("丰田"));
		// The screen closes itself after a delay, and 3 s of simulated time covers it.
		shadowOf(car.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(car.isFinishing());
	}

	@Test
	public void carDataRejectsEmptyFieldsAndBadCodes() {
		UpdateCarInorActivity car = start(UpdateCarInorActivity.class);
		String code = smsCode(car);
		// A lone space counts as empty, so the all-fields rule rejects it first.
		type(car, R.id.ETBrandModel, " ");
		type(car, R.id.ETSecurityCode, code);
		assertEquals("所有项必填!", toastAfter(car, R.id.BtnComplete));
		type(car, R.id.ETBrandModel, "丰田");
		// A code with a letter gets its own message, separate from a well-formed but wrong code
		// such as 0000.
		type(car, R.id.ETSecurityCode, "12a4");
		assertEquals("非法的验证码", toastAfter(car, R.id.BtnComplete));
		type(car, R.id.ETSecurityCode, "0000");
		assertEquals("验证码不正确", toastAfter(car, R.id.BtnComplete));
	}

	@Test
	public void passwordChangedWithSmsCode() {
		PersonalCenterActivity center = center();
		tap(center, R.id.RLUpdatePassword);
		UpdatePasswordActivity pw = next(center);
		// smsCode runs first as an argument, so the code is sent before the other fields are
		// typed.
		type(pw, R.id.ETSectoryCode, smsCode(pw));
		type(pw, R.id.ETOldPwd, "abc123");
		type(pw, R.id.ETNewPwd, "xyz789");
		type(pw, R.id.ETNewPwdConfirm, "xyz789");
		tap(pw, R.id.BtnComplete);
		waitForToast("密码修改成功！");
		shadowOf(pw.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(pw.isFinishing());
		// Clearing the user makes login wait for a new sign-in with the new password.
		UserCommon.USER = null;
		login("京B12345", "13900000001", "xyz789");
	}

	@Test
	public void passwordRejectsWrongOldMismatchAndBadCode() {
		UpdatePasswordActivity pw = start(UpdatePasswordActivity.class);
		type(pw, R.id.ETSectoryCode, smsCode(pw));
		// An old password one character short must be refused.
		type(pw, R.id.ETOldPwd, "abc12");
		type(pw, R.id.ETNewPwd, "xyz789");
		type(pw, R.id.ETNewPwdConfirm, "xyz789");
		assertEquals("旧密码不正确！", toastAfter(pw, R.id.BtnComplete));
		type(pw, R.id.ETOldPwd, "abc123");
		// The confirmation differs from the new password by one character.
		type(pw, R.id.ETNewPwdConfirm, "xyz788");
		assertEquals("两次输入的密码不一致", toastAfter(pw, R.id.BtnComplete));
		type(pw, R.id.ETNewPwdConfirm, "xyz789");
		// Every field except the code is now correct.
		type(pw, R.id.ETSectoryCode, "0000");
		assertEquals("验证码不正确", toastAfter(pw, R.id.BtnComplete));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void clearUserForgetsRememberedLogin() {
		// Cleared so this login goes through the form again with remember checked, which saves the
		// fields.
		UserCommon.USER = null;
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.ETCarNumberHeader, "京B");
		type(login, R.id.ETCarNumber, "12345");
		type(login, R.id.ETMobileNo, "13900000001");
		type(login, R.id.ETPassword, "abc123");
		((CheckBox) login.findViewById(R.id.cbRember)).setChecked(true);
		tap(login, R.id.BTNLogin);
		waitFor(() -> UserCommon.USER != null);
		// A new login screen shows the saved mobile number.
		assertEquals("13900000001", text(start(LoginActivity.class), R.id.ETMobileNo));
		SetActivity set = start(SetActivity.class);
		tap(set, R.id.clearUserBtn);
		assertEquals("用户清除成功", ShadowToast.getTextOfLatestToast());
		// After clearing in settings, a new login screen has an empty number field.
		assertEquals("", text(start(LoginActivity.class), R.id.ETMobileNo));
	}

	@Test
	public void newerVersionDownloadedAndHandedToInstaller() throws Exception {
		// Mounted storage gives FileManager an external save path for the downloaded file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonalCenterActivity center = center();
		tap(center, R.id.IVPersonalSet);
		SetActivity set = next(center);
		// Marks the app as holding no permissions, so the positive answer leads to a request.
		installed(set);
		assertTrue(check(set, AlertDialog.BUTTON_POSITIVE));
		ShadowActivity.PermissionsRequest asked = shadowOf(set).getLastRequestedPermission();
		// Request code 200 with the storage permission as the only entry, compared as one joined
		// string.
		assertEquals(200 + STORAGE, asked.requestCode + String.join("", asked.requestedPermissions));
		shadowOf(set.getApplication()).grantPermissions(STORAGE);
		// The permission is granted in Robolectric and the result delivered by hand; 0 is
		// PERMISSION_GRANTED.
		set.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{0});
		AppUpdataActivity update = next(set);
		// The update screen finishes itself once the download completes.
		waitFor(update::isFinishing);
		assertEquals("已下载100%", text(update, R.id.TVProgress));
		assertEquals(100, ((ProgressBar) update.findViewById(R.id.PBDownload)).getProgress());
		File apk = new File(FileManager.getSaveFilePath(), "app.apk");
		// The saved file must match the server's download resource byte for byte.
		assertArrayEquals(WashCarServer.class.getResourceAsStream("download/app.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
		// filterEquals compares action, data, type and component but not extras, so the started
		// intent must be an ACTION_VIEW on the file with the package-archive type.
		assertTrue(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
				.filterEquals(shadowOf(update).getNextStartedActivity()));
	}

	@Test
	public void laterRefusedOrLatestOpensNoUpdate() {
		SetActivity set = start(SetActivity.class);
		// Kept so that versionCode can be raised later.
		PackageInfo info = installed(set);
		// The negative button must not ask for any permission.
		assertTrue(check(set, AlertDialog.BUTTON_NEGATIVE));
		assertNull(shadowOf(set).getLastRequestedPermission());
		// The result is ignored; the dialog still shows, and this time it is answered with the
		// positive button.
		check(set, AlertDialog.BUTTON_POSITIVE);
		// Robolectric records the permission request as a started activity with this action, and
		// reading it here clears it for the null check below.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(set).getNextStartedActivity().getAction());
		// -1 is PERMISSION_DENIED.
		set.onRequestPermissionsResult(200, shadowOf(set).getLastRequestedPermission().requestedPermissions, new int[]{-1});
		assertEquals("授权不通过", ShadowToast.getTextOfLatestToast());
		// A denied permission must not open the update screen.
		assertNull(shadowOf(set).getNextStartedActivity());
		// With the installed versionCode raised to 2, no update dialog appears, so check returns
		// false.
		info.versionCode = 2;
		assertFalse(check(set, AlertDialog.BUTTON_POSITIVE));
	}
}
