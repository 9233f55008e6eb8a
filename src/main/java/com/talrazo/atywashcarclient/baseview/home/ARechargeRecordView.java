/*
 * Paged recharge record base: subclasses keep a more-data flag and a current page, show each
 * loaded list, and end the refresh indicator.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ARechargeRecordView extends HttpBaseView{
	
	public abstract Boolean getMoreData();
	public abstract void setMoreData(Boolean flag);
	public abstract void setCurrentPageAdd();
	
	public abstract void displayRechargeRecore(final ArrayList<HashMap<String, Object>> data);
	
	public abstract void onRefreshComplete();
}
