/*
 * Navigation screen that shows the start longitude and latitude of the BNRoutePlanNode passed
 * under WashCarCompanyInforActivity.ROUTE_PLAN_NODE. While it exists it is kept in
 * WashCarCompanyInforActivity.activityList.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 导航界面
 */
@ContentView(R.layout.activity_guide)
public class BNDemoGuideActivity extends BaseActivity {
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.TVRoute)
	private TextView TVRoute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It is added here and removed in onDestroy, so the shared list holds this screen only
		// while it is alive.
		WashCarCompanyInforActivity.activityList.add(this);
		IVFunction.setVisibility(View.INVISIBLE);
		setTitle(tvTitle, "导航");
		BNRoutePlanNode node = (BNRoutePlanNode) getIntent()
				.getSerializableExtra(WashCarCompanyInforActivity.ROUTE_PLAN_NODE);
		// Without the extra the node is null, and TVRoute keeps its layout text.
		if (node != null) {
			TVRoute.setText("起点经度:" + node.getLongitude() + "\n起点纬度:" + node.getLatitude());
		}
	}

	@OnClick(R.id.IVBack)
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		WashCarCompanyInforActivity.activityList.remove(this);
		super.onDestroy();
	}
}
