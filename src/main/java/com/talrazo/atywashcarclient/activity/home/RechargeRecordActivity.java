/*
 * Lists the user's recharge records page by page in a pull-to-refresh list. Pulling from the top
 * resets paging and the accumulated rows. Pulling from the bottom asks RechargeRecordPresenter for
 * currentPage as it stands, and that page number and the moreData flag are changed from outside
 * through the ARechargeRecordView overrides. Each page delivered to displayRechargeRecore is
 * appended to listItem, and the whole list is bound to a new adapter.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ARechargeRecordView;
import com.talrazo.atywashcarclient.presenter.home.RechargeRecordPresenter;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_recharge_record)
public class RechargeRecordActivity extends ARechargeRecordView{
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	@ViewInject(R.id.PRLVRechargeReocrd)
	private PullToRefreshListView lvRechargeRecord;
	
	/**
	 * Page number sent with the next request. It starts at 1, and only setCurrentPageAdd advances
	 * it.
	 */
	private int currentPage=1;
	private Boolean moreData=true;
	private ArrayList<HashMap<String,Object>> listItem = new ArrayList<HashMap<String,Object>>();  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.initHeader();		
		this.setTitle(tvTitle, "充值记录");
		this.initPullToRefresh();
	}
	
	@OnClick(R.id.IVBack)
	public void back(View view){
		this.finish();
	}
	
	private void initHeader(){		
		this.IVFunction.setVisibility(View.INVISIBLE);
	}
	
	private void initPullToRefresh(){		
		lvRechargeRecord.setMode(PullToRefreshBase.Mode.BOTH);
		lvRechargeRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {					
				// Example: after page 1 arrives and setCurrentPageAdd runs, currentPage is 2, so a
				// pull from the bottom requests page 2. A pull from the top goes back to page 1
				// and drops the old rows by replacing listItem.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					currentPage = 1;
					moreData = true;
					listItem = new ArrayList<HashMap<String,Object>>();
				}
				RechargeRecordPresenter rechargeRecordPresenter=new RechargeRecordPresenter(RechargeRecordActivity.this);
				rechargeRecordPresenter.getRechargeRecord(currentPage);
			}
		});	
		// Fires the refresh listener once so the first page is requested as the screen opens.
		lvRechargeRecord.autoRefresh();
	}
	
	@Override
	public void displayRechargeRecore(ArrayList<HashMap<String,Object>> list) {			
		// Rows are appended to the kept list, so each page adds to what was shown before.
		for(HashMap<String,Object> hashMap:list){
			listItem.add(hashMap);
		}		
		try{
			// Row keys endDate, createFee and id fill TVDate, TVFee and TVOrder, paired by
			// position in these arrays.
			String [] from ={"endDate","createFee","id"};
			int [] to = {R.id.TVDate,R.id.TVFee,R.id.TVOrder};
			SimpleAdapter listItemAdapter =new SimpleAdapter(this,listItem,
				    R.layout.list_recharge_record,from,to);
			lvRechargeRecord.setAdapter(listItemAdapter);						
		}catch(Exception ex){
			// Binding failures are reported to the analytics service and shown as a message
			// instead of being thrown.
			MobclickAgent.reportError(this, ex);
			Reminder.showMessage(this, ex.getMessage());
		}
	}
	
	@Override
	public void onRefreshComplete() {
		this.lvRechargeRecord.onRefreshComplete();
	}
	
	@Override
	public void setCurrentPageAdd() {		
		currentPage++;
	}

	@Override
	public void setMoreData(Boolean isMore) {
		this.moreData=isMore;
	}

	@Override
	public Boolean getMoreData() {		
		return this.moreData;
	}
}
