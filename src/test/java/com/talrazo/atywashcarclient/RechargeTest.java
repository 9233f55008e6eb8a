/*
 * Reaches the recharge menu and the recharge records from the home grid after registering and
 * logging in 京A12345, and checks balances, card and online payments and paging against the server.
 * The payment answer comes from PayTask's static paid flag, so unpaid() clears it after every test
 * and each test starts unpaid. Robolectric does not deliver a finished child's result by itself,
 * so back() hands it to the parent, and chains of screens are unwound child first.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrazo.atywashcarclient.activity.home.MainActivity;
import com.talrazo.atywashcarclient.activity.home.RechargeModelActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.WashCarServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestCase {
	@After
	public void unpaid() {
		PayTask.setPaid(false);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void pick(Activity a, int id, int position) {
		AdapterView<?> list = a.findViewById(id);
		// Builds the row fresh from the adapter and clicks it as the list would, then idles the
		// main looper so the work the click posts, such as starting the next screen, has run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the child's result back to the activity that started it. */
	private static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// getNextStartedActivityForResult consumes the parent's recorded start, so each parent is
		// given back the intent it actually started with.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Grid position 1 opens the recharge menu and position 3 the recharge records.
	 */
	private static Activity home(int item) throws Exception {
		register("京A12345", "13800000000", "abc123");
		login("京A12345", "13800000000", "abc123");
		MainActivity main = start(MainActivity.class);
		pick(main, R.id.gridview, item);
		return next(main);
	}

	private static RechargeModelActivity menu() throws Exception {
		RechargeModelActivity menu = (RechargeModelActivity) home(1);
		// The new account's balance is 1210.00; a card adds 100.00 and the online route 50, giving
		// the 1310.00 and 1260.00 checked below.
		waitFor(() -> text(menu, R.id.tvTitle).equals("帐户余额为:1210.00"));
		return menu;
	}

	private static void waitForTitle(Activity a, String title) {
		waitFor(() -> text(a, R.id.tvTitle).equals(title));
	}

	@Test
	public void menuShowsBalanceAndTwoWays() throws Exception {
		ListView list = menu().findViewById(R.id.LVRechargeModel);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("充值卡", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("menu"));
		assertEquals("其它充值方式", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("menu"));
	}

	@Test
	public void cardRechargeAddsAmountAndMenuShowsNewBalance() throws Exception {
		RechargeModelActivity menu = menu();
		pick(menu, R.id.LVRechargeModel, 0);
		Activity card = next(menu);
		type(card, R.id.ETCardNum, "8800000001");
		type(card, R.id.ETCardPwd, "123456");
		tap(card, R.id.BtnRecharge);
		waitForToast("充值 成功，金额：100.00");
		back(menu, card);
		waitForTitle(menu, "帐户余额为:1310.00");
	}

	@Test
	public void cardErrors() throws Exception {
		RechargeModelActivity menu = menu();
		pick(menu, R.id.LVRechargeModel, 0);
		Activity card = next(menu);
		tap(card, R.id.BtnRecharge);
		waitForToast("充值卡卡号不能为空");
		type(card, R.id.ETCardNum, "8800000001");
		tap(card, R.id.BtnRecharge);
		waitForToast("密码不能为空");
		type(card, R.id.ETCardPwd, "000000");
		tap(card, R.id.BtnRecharge);
		waitForToast("卡号或密码错误");
		type(card, R.id.ETCardNum, "8800000004");
		type(card, R.id.ETCardPwd, "456789");
		tap(card, R.id.BtnRecharge);
		// 8800000004 with 456789 is a valid pair that has already been used, so the screen stays
		// open after this last refusal.
		waitForToast("该充值卡已使用");
		assertTrue(!card.isFinishing());
	}

	/** Chooses 50 on the amount screen; the bill is made and the pay screen asked for. */
	private static Activity fees(RechargeModelActivity menu) {
		pick(menu, R.id.LVRechargeModel, 1);
		Activity fees = next(menu);
		pick(fees, R.id.LVRecharge, 0);
		// The bill is made by a server call, so the test waits for the pay screen's start;
		// peekNextStartedActivity leaves that start recorded for next() to take.
		waitFor(() -> shadowOf(fees).peekNextStartedActivity() != null);
		return fees;
	}

	@Test
	public void onlineRechargeUnpaidKeepsBalance() throws Exception {
		Activity pay = next(fees(menu()));
		assertTrue(text(pay, R.id.TVBill).matches("\\d+"));
		assertEquals("充值金额:50", text(pay, R.id.TVFee));
		tap(pay, R.id.BtnConfirmPay);
		waitForToast("请选择付款平台！");
		((RadioButton) pay.findViewById(R.id.RBPayZfb)).setChecked(true);
		tap(pay, R.id.BtnConfirmPay);
		// With paid false PayTask answers status 6001 with memo 用户取消支付, which the screen shows as
		// a toast; the balance read straight from the server stays 1210.00.
		waitForToast("用户取消支付");
		assertTrue(!pay.isFinishing());
		assertTrue(post("recharge/balance", "userId", "1").contains("\"1210.00\""));
	}

	@Test
	public void onlineRechargePaidReturnsToMenuWithNewBalance() throws Exception {
		RechargeModelActivity menu = menu();
		Activity fees = fees(menu);
		Activity pay = next(fees);
		((RadioButton) pay.findViewById(R.id.RBPayZfb)).setChecked(true);
		PayTask.setPaid(true);
		tap(pay, R.id.BtnConfirmPay);
		waitForToast("充值成功");
		// The pay screen closes after a delay, so each check first moves the looper clock on by a
		// second.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return pay.isFinishing();
		});
		// Results go back child first: the pay screen to the bill screen, then the bill screen to
		// the menu, whose title must then show the new balance.
		back(fees, pay);
		back(menu, fees);
		waitForTitle(menu, "帐户余额为:1260.00");
	}

	@Test
	public void recordsPageByPullUpAndReloadByPullDown() throws Exception {
		Activity records = home(3);
		PullToRefreshListView view = records.findViewById(R.id.PRLVRechargeReocrd);
		ListView list = view.getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		// Pages hold ten records. A pull up fetches the remaining two, the next pull up gives
		// 没有更多数据！ and another gives 没有更多数据可以查询. A pull down reloads the first ten.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2024-08-10 10:15", ((TextView) row.findViewById(R.id.TVDate)).getText().toString());
		assertEquals("100.00", ((TextView) row.findViewById(R.id.TVFee)).getText().toString());
		assertEquals("20240810101500012", ((TextView) row.findViewById(R.id.TVOrder)).getText().toString());
		pull(view, false);
		waitFor(() -> list.getAdapter().getCount() == 12);
		pull(view, false);
		waitForToast("没有更多数据！");
		pull(view, false);
		waitForToast("没有更多数据可以查询");
		pull(view, true);
		waitFor(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void failedLoadLetsTheListBePulledAgain() throws Exception {
		register("京A12345", "13800000000", "abc123");
		login("京A12345", "13800000000", "abc123");
		// With the server stopped before the screen opens, the first load fails, and the test only
		// waits for some toast rather than a given text.
		server.stop();
		MainActivity main = start(MainActivity.class);
		pick(main, R.id.gridview, 3);
		Activity records = next(main);
		PullToRefreshListView view = records.findViewById(R.id.PRLVRechargeReocrd);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// A new server on the same port must run before the pull down, which retries the load and
		// fills the list.
		server = WashCarServer.start(port());
		pull(view, true);
		waitFor(() -> view.getRefreshableView().getAdapter() != null);
		assertEquals(10, view.getRefreshableView().getAdapter().getCount());
	}
}
