/*
 * Base activity whose onCreate runs xUtils ViewUtils.inject, which reads @ContentView, fills
 * @ViewInject fields and binds @OnClick handlers of each subclass.
 */
package com.talrazo.atywashcarclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

/**
 * 所有界面的基类：注入布局与控件
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injected fields stay null until this runs, so subclasses must call super.onCreate before
		// touching them.
		ViewUtils.inject(this);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(TextView tvTitle, String title) {
		tvTitle.setText(title);
	}
}
