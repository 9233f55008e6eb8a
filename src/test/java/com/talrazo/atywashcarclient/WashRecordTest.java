/*
 * Opens the wash-record list from the home grid and checks its rows, paging, the evaluation round
 * trip and the evaluate button on recycled rows. openRecords sets the records and list fields that
 * row() and pull() read, so every test calls it first. row() joins a record's state, date, fee,
 * plate, shop, address and button text with |.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrazo.atywashcarclient.activity.home.EvaluationActivity;
import com.talrazo.atywashcarclient.activity.home.MainActivity;
import com.talrazo.atywashcarclient.activity.home.WashCRActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WashRecordTest extends AppTestCase {
	private WashCRActivity records;
	private ListView list;

	/** Logs in as the seed's plate and opens 洗车记录 from the home screen; waits for the first page. */
	private void openRecords() throws Exception {
		register("京A12345", "13800000000", "123456");
		login("京A12345", "13800000000", "123456");
		MainActivity main = start(MainActivity.class);
		GridView grid = main.findViewById(R.id.gridview);
		// Grid position 2 opens the wash records.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		records = next(main);
		list = ((PullToRefreshListView) records.findViewById(R.id.PRLVWashRecord)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
	}

	private void pull(boolean down) {
		pull((PullToRefreshListView) records.findViewById(R.id.PRLVWashRecord), down);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String row(int i) {
		// A null convertView makes the adapter inflate a fresh row, so the text comes from the
		// record, not from a recycled view.
		View row = list.getAdapter().getView(i, null, list);
		return text(row, R.id.TVState) + "|" + text(row, R.id.TVDate) + "|" + text(row, R.id.TVFee) + "|" + text(row, R.id.TVCarNo)
				+ "|" + text(row, R.id.TVShopName) + "|" + text(row, R.id.TVAddress) + "|" + text(row, R.id.BtnEva);
	}

	@Test
	public void recordsPageByPullUpAndReloadByPullDown() throws Exception {
		openRecords();
		assertEquals("已保存|2024-08-17 10:05|￥25.00元|京A12345|泰宇洗车呼家楼店|地址:北京市朝阳区东三环中路39号|评价", row(0));
		// Rows already evaluated show the evaluation, such as 一般, on the button instead of 评价.
		assertTrue(row(1).startsWith("已完成|") && row(2).startsWith("已结账|") && row(2).endsWith("|一般"));
		pull(false);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("已结账|2024-03-02 10:15|￥25.00元|京A12345|泰宇洗车呼家楼店|地址:北京市朝阳区东三环中路39号|非常好", row(11));
		pull(false);
		waitForToast("没有更多数据！");
		pull(false);
		waitForToast("没有更多数据可以查询");
		// Neither of the last two pulls adds rows.
		assertEquals(12, list.getAdapter().getCount());
		pull(true);
		waitFor(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void evaluationIsStoredAndListReloadsEvenAfterTheLastPage() throws Exception {
		openRecords();
		pull(false);
		waitFor(() -> list.getAdapter().getCount() == 12);
		pull(false);
		waitForToast("没有更多数据！");
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 still shows 评价, and performClick returns true only when that button has a
		// listener.
		assertTrue(list.getChildAt(0).findViewById(R.id.BtnEva).performClick());
		ShadowActivity.IntentForResult asked = shadowOf(records).getNextStartedActivityForResult();
		assertEquals(EvaluationActivity.class.getName(), asked.intent.getComponent().getClassName());
		// The evaluation screen is built from the recorded intent, and its result is passed back
		// with receiveResult, because Robolectric starts neither step by itself.
		Activity choice = Robolectric.buildActivity(EvaluationActivity.class, asked.intent).setup().get();
		ListView options = choice.findViewById(R.id.LvEvaluation);
		assertEquals("A：非常好,B：一般,C：非常差", text(options.getChildAt(0), R.id.TVEvaluation) + ","
				+ text(options.getChildAt(1), R.id.TVEvaluation) + "," + text(options.getChildAt(2), R.id.TVEvaluation));
		// Position 1 is option B, 一般, which the server stores on record 1012.
		options.performItemClick(options.getChildAt(1), 1, 1);
		assertTrue(choice.isFinishing());
		shadowOf(records).receiveResult(asked.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		waitForToast("评价成功");
		JSONObject stored = JSON.parseObject(post("business/washRecord", "carNo", "京A12345", "page", "1")).getJSONArray("data").getJSONObject(0);
		assertEquals("1012 B", stored.getString("id") + " " + stored.getString("evaluate"));
		// Evaluating reloads the first page even after the last page was reached, so the count is
		// ten again.
		waitFor(() -> row(0).endsWith("|一般"));
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void scrolledRowsShowTheirOwnButton() throws Exception {
		openRecords();
		String[] buttons = new String[10];
		for (int i = 0; i < 10; i++) {
			buttons[i] = text(list.getAdapter().getView(i, null, list), R.id.BtnEva);
		}
		for (int step = 0; step < 20; step++) {
			// Selection runs 0 to 9 and back again: step 10 gives 9 and step 19 gives 0, so rows
			// get reused in both directions.
			list.setSelection(step < 10 ? step : 19 - step);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < list.getChildCount(); c++) {
				View button = list.getChildAt(c).findViewById(R.id.BtnEva);
				// Each visible child must show the text of its own position and have a click
				// listener only when that text is 评价, so a recycled row cannot keep another
				// record's button.
				String expected = buttons[list.getFirstVisiblePosition() + c];
				assertEquals(expected, ((TextView) button).getText().toString());
				assertEquals(expected.equals("评价"), button.hasOnClickListeners());
			}
		}
	}
}
