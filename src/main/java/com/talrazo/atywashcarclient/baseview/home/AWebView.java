/*
 * Base for web page screens. setWebView turns on JavaScript and sets a plain WebViewClient, and
 * the back icon closes the screen.
 */
package com.talrazo.atywashcarclient.baseview.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 显示网页的界面
 */
public class AWebView extends HttpBaseView {

	/**
	 * The annotation only silences the lint warning about enabling JavaScript.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面在本控件内打开
		webView.setWebViewClient(new WebViewClient());
	}

	@OnClick(R.id.IVBack)
	public void back(View v) {
		finish();
	}
}
