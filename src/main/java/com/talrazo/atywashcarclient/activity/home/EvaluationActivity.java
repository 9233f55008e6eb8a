/*
 * Shows a pick list of three ratings and returns the chosen one to the screen that started it.
 * onCreate hides the header's function icon and sets the title. It then builds the rows in
 * listItem and binds them to the list view through a SimpleAdapter. Tapping a row puts the
 * rating's leading letter in the "va" extra, sets RESULT_OK and closes the screen. The back button
 * closes it with no result set.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.activity.BaseActivity;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_evaluation)
public class EvaluationActivity extends BaseActivity {
	/**
	 * Each row is a map with one key, "va". SimpleAdapter reads that key to fill R.id.TVEvaluation
	 * in each list_evaluation row.
	 */
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	@ViewInject(R.id.LvEvaluation)
	private ListView LvEva;
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		setTitle(tvTitle, "请选择");
		
		initData();
		displayData();
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The row order is A, B, C, so list positions 0, 1 and 2 map to those ratings.
	 */
	private void initData() {
		HashMap<String, Object> hma = new HashMap<String, Object>();
		hma.put("va", "A：非常好");
		listItem.add(hma);
		
		HashMap<String, Object> hmb = new HashMap<String, Object>();
		hmb.put("va", "B：一般");
		listItem.add(hmb);
		
		HashMap<String, Object> hmc = new HashMap<String, Object>();
		hmc.put("va", "C：非常差");
		listItem.add(hmc);
	}
	
	private void displayData(){
		try {
			String[] from={"va"};
			int[] to={R.id.TVEvaluation};
			
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, 
					R.layout.list_evaluation, from, to);
			LvEva.setAdapter(listItemAdapter);
			LvEva.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter returns the same HashMap that initData stored, so the cast below
					// holds for every row.
					Object obj = parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					try {
						// subSequence(0, 1) keeps only the first character. For example, "A：非常好"
						// gives "A", so the caller gets a single letter rather than the full
						// label.
						intent.putExtra("va", ((HashMap<String, Object>)obj).get("va").toString().subSequence(0, 1));
						setResult(RESULT_OK, intent);
						finish();
					} catch (Exception e) {
						MobclickAgent.reportError(EvaluationActivity.this, e);
						Reminder.showMessage(EvaluationActivity.this, e.getMessage());
					}
				}
			});
		} catch (Exception ex) {
			MobclickAgent.reportError(this, ex);
			Reminder.showMessage(this, ex.getMessage());
		}
	}
	
	@OnClick(R.id.BTNBack)
	public void back(View v){
		finish();
	}
}
