/*
 * Shows the about page: the layout's web view loads the about URL from HttpCommon and is then
 * handed to the inherited setWebView.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.AWebView;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于Activity
 *
 */
@ContentView(R.layout.activity_abount)
public class AbountActivity extends AWebView {
	@ViewInject(R.id.WBAbout)
	private WebView WBAbout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WBAbout is filled in through its @ViewInject binding, so it can only be used after
		// super.onCreate has run.
		WBAbout.loadUrl(HttpCommon.urlAbout);
		setWebView(WBAbout);
	}
}
