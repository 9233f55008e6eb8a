/*
 * Lists the user's wash records page by page in a pull-to-refresh list, and lets a row's
 * evaluation button open EvaluationActivity. A pull from the top resets currentPage, moreData and
 * the rows, while a pull from the bottom requests the current page. Each delivered page is
 * appended and bound through WashCarRecordAdapter. The clicked row's id is held in carBusineId, so
 * that when the evaluation screen returns RESULT_OK, its answer can be sent with that id to
 * WashCarRecordPresenter.evalute.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.adapter.IListItemClick;
import com.talrazo.atywashcarclient.adapter.WashCarRecordAdapter;
import com.talrazo.atywashcarclient.baseview.home.AWashCarRecordView;
import com.talrazo.atywashcarclient.presenter.home.WashCarRecordPresenter;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_wash_cr)
public class WashCRActivity extends AWashCarRecordView{
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	@ViewInject(R.id.PRLVWashRecord)
	private PullToRefreshListView lvWashRecord;
	
	/**
	 * Set from the last row whose button was clicked, and read when the evaluation result comes
	 * back.
	 */
	private String carBusineId;
	
	private int currentPage=1;
	private Boolean moreData=true;
	private ArrayList<HashMap<String,Object>> listItem = new ArrayList<HashMap<String,Object>>();  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initHeader();
		
		this.setTitle(tvTitle, "洗车记录");
		
		this.initPullToRefresh();
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	private void initPullToRefresh(){		
		lvWashRecord.setMode(PullToRefreshBase.Mode.BOTH);
		lvWashRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					currentPage = 1;
					moreData = true;
					listItem = new ArrayList<HashMap<String,Object>>();
				}
				WashCarRecordPresenter washCarRecordPresenter=new WashCarRecordPresenter(WashCRActivity.this);
				washCarRecordPresenter.getWashCarRecord(currentPage);							
			}
		});	
		// Fires the refresh listener once so the first page is requested when the screen opens.
		lvWashRecord.autoRefresh();
	}
	
	@OnClick(R.id.IVBack)
	public void back(View view){
		this.finish();
	}
	
	@Override
	public void displayWashCarRecord(ArrayList<HashMap<String,Object>> list) {		
		try{
			for(HashMap<String,Object> hashMap:list){
				listItem.add(hashMap);
			}			
			// Keys and view ids pair up by position; for example, businessState fills TVState and
			// name fills TVShopName.
			String [] from ={"businessState","endDate","createFee","carNo","address","name"};
			int [] to = {R.id.TVState,R.id.TVDate,R.id.TVFee,R.id.TVCarNo,R.id.TVAddress,R.id.TVShopName};
			WashCarRecordAdapter wcrAdapter=new WashCarRecordAdapter(this,listItem,R.layout.list_wash_car_record,from,to,this.getItemBtnClick());
			lvWashRecord.setAdapter(wcrAdapter);						
				
		}catch(Exception ex){
			Reminder.showMessage(this, ex.getMessage());
		}
	}	
	
	private IListItemClick getItemBtnClick(){
		return new IListItemClick() {
			@Override
			public void onClick(List<? extends Map<String, ?>> list, View item, ViewGroup parent, int position, int which) {
				// The row's "id" must be a String for this cast. It is stored before the switch,
				// so a click on any button of the row updates it.
				HashMap<String,Object> hm=(HashMap<String,Object>)list.get(position);
				carBusineId=(String)hm.get("id");
				switch(which){
					case R.id.BtnEva:
						Intent intent=new Intent(WashCRActivity.this,EvaluationActivity.class);
						// Uses request code 1, although onActivityResult below branches on the
						// result code only.
						WashCRActivity.this.startActivityForResult(intent, 1);
						break;
					default:
						break;
				}	
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		case RESULT_OK:
			// Only the first character of the "va" extra is sent, so for "abc" it would be "a".
			// The extra must be present and non-empty.
			String str=data.getExtras().getString("va").substring(0,1);
			WashCarRecordPresenter wcrPresenter=new WashCarRecordPresenter(this);
			wcrPresenter.evalute(str, carBusineId);
			break;
		default:break;
	
		}
	}

	@Override
	public void onRefreshComplete() {
		this.lvWashRecord.onRefreshComplete();
	}


	@Override
	public void setCurrentPageAdd() {
		this.currentPage++;
	}

	@Override
	public void setMoreData(Boolean isMore) {
		this.moreData=isMore;
	}

	@Override
	public Boolean getMoreData() {		
		return this.moreData;
	}
	
	@Override
	public void refreshView() {
		// Runs the refresh listener again from code, keeping the current paging fields.
		lvWashRecord.autoRefresh();
	}
}
