/*
 * Checks that the home screen's WebView loads the carousel page, and that grid items 5, 7 and 8
 * open the insurance, life and about pages, each closed by its back button.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.talrazo.atywashcarclient.activity.home.MainActivity;
import com.talrazo.atywashcarclient.commons.HttpCommon;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestCase {
	@Test
	public void newsAboutInsuranceAndLifeShowServedPagesAndGoBack() throws Exception {
		MainActivity main = start(MainActivity.class);
		assertServed(main, R.id.WBNew, HttpCommon.urlLunBo);
		String[] urls = {HttpCommon.urlInsurance, HttpCommon.urlLife, HttpCommon.urlAbout};
		int[] items = {5, 7, 8};
		GridView grid = main.findViewById(R.id.gridview);
		for (int i = 0; i < items.length; i++) {
			grid.performItemClick(grid.getChildAt(items[i]), items[i], items[i]);
			Activity page = next(main);
			assertServed(page, R.id.WBAbout, urls[i]);
			tap(page, R.id.IVBack);
			assertTrue(page.isFinishing());
		}
	}

	/**
	 * Besides the URL the WebView last loaded, requests that URL over HTTP and needs status 200
	 * with an HTML content type, so every URL must reach a running server.
	 */
	private static void assertServed(Activity activity, int id, String url) throws Exception {
		assertEquals(url, shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl());
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("text/html"));
	}
}
