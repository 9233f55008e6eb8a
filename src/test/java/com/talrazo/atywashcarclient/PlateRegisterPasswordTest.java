/*
 * Drives the login, registration and forgotten-password screens through their widgets and checks
 * their messages, toasts and the SMS the server records. pick works the plate-prefix dialog, fill
 * types the fixed registration fields, and sentCode waits for the send toast and reads the code
 * from the first recorded SMS. Element 0 of a recorded SMS is the number and element 1 the text.
 * Each successful flow ends by logging in with the new details, so a registration or reset only
 * counts once that login passes.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrazo.atywashcarclient.activity.home.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class PlateRegisterPasswordTest extends AppTestCase {
	/**
	 * Taps the field to open the prefix dialog, clicks row ch of the province wheel and row en of
	 * the letter wheel, then clicks the first view whose text is button. Rows 13 and 4 give 苏E;
	 * rows 0 and 1 give the 京B that the later logins use.
	 */
	static void pick(Activity a, int field, int ch, int en, String button) {
		tap(a, field);
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((ViewGroup) ((ViewGroup) d.findViewById(R.id.wheelCarNumberCh)).getChildAt(0)).getChildAt(ch).performClick();
		((ViewGroup) ((ViewGroup) d.findViewById(R.id.wheelCarNumberEn)).getChildAt(0)).getChildAt(en).performClick();
		ArrayList<View> found = new ArrayList<>();
		d.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		// get(0) throws when no view carries the button text, and performClick returns true only
		// when a click listener ran.
		assertTrue(found.get(0).performClick());
	}

	static void later() {
		// Moves the main looper's virtual clock on by two seconds, so that work the screens post
		// with a delay, such as closing after success, has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static String text(Activity a, int id) {
		TextView t = a.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	static void fill(UserRegistActivity r, String mobile) {
		type(r, R.id.ETCarNumber, "54321");
		type(r, R.id.ETBrandModel, "大众");
		type(r, R.id.ETName, "李四");
		type(r, R.id.ETMobile, mobile);
		type(r, R.id.ETPassword, "pw1");
	}

	String sentCode() {
		waitForToast("短信已成功发送！");
		// Keeps only the digits after 验证码是. A text such as ...验证码是4821。 becomes 4821, and a text
		// without that phrase comes back whole.
		return server.sentSms().get(0)[1].replaceAll(".*验证码是(\\d+).*", "$1");
	}

	@Test
	public void prefixPicker() {
		LoginActivity l = start(LoginActivity.class);
		pick(l, R.id.ETCarNumberHeader, 13, 4, "保存");
		assertEquals("苏E", text(l, R.id.ETCarNumberHeader));
		pick(l, R.id.ETCarNumberHeader, 0, 0, "取消");
		assertEquals("苏E", text(l, R.id.ETCarNumberHeader));
	}

	@Test
	public void registerWithSmsCode() {
		LoginActivity l = start(LoginActivity.class);
		tap(l, R.id.BTNToRegist);
		UserRegistActivity r = next(l);
		pick(r, R.id.LLSelectHeader, 0, 1, "保存");
		fill(r, "13900000000");
		tap(r, R.id.BtnTakeAuthCode);
		type(r, R.id.ETSecurityCode, sentCode());
		assertEquals("13900000000", server.sentSms().get(0)[0]);
		// Once the code is sent the button counts down, showing 59 while it stays disabled.
		waitFor(() -> "59".equals(text(r, R.id.BtnTakeAuthCode)));
		assertFalse(r.findViewById(R.id.BtnTakeAuthCode).isEnabled());
		tap(r, R.id.BtnRegister);
		waitFor(() -> "注册成功".equals(text(r, R.id.svMessage)));
		later();
		assertTrue(r.isFinishing());
		login("京B54321", "13900000000", "pw1");
	}

	@Test
	public void registerErrors() throws Exception {
		// Registers 京B54321 under another number first, so the last attempt below is refused as a
		// duplicate plate.
		register("京B54321", "13700000000", "x");
		UserRegistActivity r = start(UserRegistActivity.class);
		tap(r, R.id.BtnRegister);
		assertEquals("全部内容不能为空！", text(r, R.id.svMessage));
		type(r, R.id.ETCarNumberHeader, "京B");
		fill(r, "1390000000");
		tap(r, R.id.BtnTakeAuthCode);
		// The ten-digit number is refused before any SMS goes out, which is why exactly one SMS is
		// counted further down.
		assertEquals("非法的手机号！", text(r, R.id.svMessage));
		type(r, R.id.ETMobile, "13900000000");
		tap(r, R.id.BtnTakeAuthCode);
		String code = sentCode();
		assertEquals(1, server.sentSms().size());
		type(r, R.id.ETSecurityCode, "0000");
		tap(r, R.id.BtnRegister);
		assertEquals("验证码不正确！", getTextOfLatestToast());
		type(r, R.id.ETSecurityCode, code);
		type(r, R.id.ETCarNumber, "5432");
		tap(r, R.id.BtnRegister);
		assertEquals("车牌号格式不对！", getTextOfLatestToast());
		type(r, R.id.ETCarNumber, "54321");
		tap(r, R.id.BtnRegister);
		waitFor(() -> "该车牌号已注册".equals(text(r, R.id.svMessage)));
		later();
		assertFalse(r.isFinishing());
	}

	@Test
	public void forgottenPasswordComesBySms() throws Exception {
		register("京B54321", "13900000000", "old");
		LoginActivity l = start(LoginActivity.class);
		tap(l, R.id.BTNForgotPassword);
		ForgotPasswordActivity f = next(l);
		type(f, R.id.ETMobile, "13900000000");
		pick(f, R.id.ETCarNumberHeader, 0, 1, "保存");
		type(f, R.id.ETCarNumber, "54321");
		tap(f, R.id.BTNSendCode);
		waitFor(() -> "新密码已通过短信发送，请查收".equals(text(f, R.id.svMessage)));
		later();
		assertTrue(f.isFinishing());
		// The new password is every digit of the SMS text joined, so this holds only while the
		// text carries no other digits.
		login("京B54321", "13900000000", server.sentSms().get(0)[1].replaceAll("\\D", ""));
	}

	@Test
	public void forgottenPasswordErrors() {
		ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
		type(f, R.id.ETMobile, "1390000000");
		tap(f, R.id.BTNSendCode);
		assertEquals("请填写正确的手机号", getTextOfLatestToast());
		type(f, R.id.ETMobile, "13900000000");
		tap(f, R.id.BTNSendCode);
		assertEquals("请填写车牌号", getTextOfLatestToast());
		type(f, R.id.ETCarNumberHeader, "京B");
		type(f, R.id.ETCarNumber, "54321");
		tap(f, R.id.BTNSendCode);
		waitForToast("手机号与车牌号不匹配");
		later();
		assertFalse(f.isFinishing());
		// The mismatch is reported without sending an SMS.
		assertTrue(server.sentSms().isEmpty());
	}
}
