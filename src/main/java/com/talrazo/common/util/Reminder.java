package com.talrazo.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示类，包括Toast、ProgressDialog等
 */
public class Reminder {
	
	public static ProgressDialog wait;
	
	/**
	 * 创建并显示数据加载滚条对话框
	 */
	public static void showProgressDialog(Context context,String message){
		// Replaces the shared static dialog; an earlier one still showing is closed first.
		if (wait != null && wait.isShowing()) {
			wait.dismiss();
		}
		wait = new ProgressDialog(context);
		wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wait.setTitle(null);
		wait.setIcon(null);
		wait.setMessage(message);
		// The user can dismiss it with back.
		wait.setCancelable(true);
		wait.setIndeterminate(false);
		wait.show();
	}
	
	/**
	 * 信息提示
	 */
	public static void showMessage(Context c, String msg){
		Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}
}
