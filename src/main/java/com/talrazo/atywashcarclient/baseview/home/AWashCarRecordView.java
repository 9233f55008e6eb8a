/*
 * Paged wash record base: subclasses track whether more pages exist and the current page, show
 * each loaded list, refresh, and end the refresh indicator.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AWashCarRecordView extends HttpBaseView{
	
	public abstract Boolean getMoreData();
	public abstract void setMoreData(Boolean flag);
	public abstract void setCurrentPageAdd();
	
	/**
	 * 显示洗车记录
	 * @param data
	 */
	public abstract void displayWashCarRecord(final ArrayList<HashMap<String, Object>> data);
	
	/**
	 * 刷新
	 */
	public abstract void refreshView();
	
	/**
	 * 刷新完成
	 */
	public abstract void onRefreshComplete();
}
