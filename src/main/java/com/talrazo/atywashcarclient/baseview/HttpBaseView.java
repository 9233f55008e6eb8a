/*
 * Activity base that gives network-backed screens a loading overlay, short messages and error
 * reports to the MobclickAgent analytics library.
 */
package com.talrazo.atywashcarclient.baseview;

import com.talrazo.atywashcarclient.activity.BaseActivity;
import com.talrazo.common.util.Reminder;
import com.talrazo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;

public class HttpBaseView extends BaseActivity{
	/**
	 * 显示加载框
	 */
	public void showProcess(){
			SVProgressHUD.showWithStatus(this, "加载中...");
	}
	
	/**
	 * 关闭加载框
	 */
	public void shutProcess(){
		// It dismisses only when an overlay is showing for this activity, so extra calls do
		// nothing.
		if(SVProgressHUD.isShowing(this))
			SVProgressHUD.dismiss(this);
	}
	
	/**
	 * 显示消息
	 * @param message　消息内容
	 */
	public void showMessage(String message){
		Reminder.showMessage(this, message);
	}
	
	/**
	 * 上报错误
	 * @param throwable
	 */
	public void reportError(Throwable throwable){
		MobclickAgent.reportError(this, throwable);
	}
}
