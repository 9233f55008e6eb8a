/*
 * Web page screen that loads the URL passed in the "url" extra into its WebView, using the
 * about-page layout. AWebView supplies the back button and the WebView settings.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.AWebView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 汽车保险、汽车生活：显示传入的网址
 */
@ContentView(R.layout.activity_abount)
public class InsuranceActivity extends AWebView {
	@ViewInject(R.id.WBAbout)
	private WebView WBAbout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WBAbout.loadUrl(getIntent().getStringExtra("url"));
		// This turns on JavaScript and keeps link clicks inside this WebView.
		setWebView(WBAbout);
	}
}
