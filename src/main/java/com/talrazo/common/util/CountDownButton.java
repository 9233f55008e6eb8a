/*
 * Button that counts seconds down on its label and stays disabled until the count reaches zero. A
 * Timer ticks once a second from construction onward. Each tick posts the current value of second
 * to a Handler and then decrements it, and the Handler updates the text on the UI thread.
 * goCountDown only sets the starting value and the title, and the next tick picks them up. The
 * timer stops when the view is detached.
 */
package com.talrazo.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒数计时自定义按钮
 */
@SuppressLint("HandlerLeak")
public class CountDownButton extends Button{

	/**
	 * Seconds left in the count. At 0 every tick re-enables the button and resets its text.
	 */
	private int second=0;
	
	private Button me  =null;
	
	private Timer timer = null;
	
	private String title;
	
	/**
	 * The timer starts at construction and ticks every second until the view leaves its window,
	 * counting down only while second is above 0.
	 */
	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		me = this;
		timer = new Timer();
		timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
	}

	/**
	 * Example: goCountDown(3, "Resend") makes the next ticks show 3, 2 and 1 disabled, then
	 * "Resend" enabled on every tick after that.
	 */
	public void goCountDown(int secodes,String tips){
		second = secodes;
		title = tips;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this cancel the timer thread keeps running and holds a reference to the view.
		timer.cancel();
	}

	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			// Posts the value from before the decrement, so the last tick of a count sends 0 and
			// finishes it.
			message.what = second;
			if(second>0)
				second--;
			handler.sendMessage(message);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(title!=null&&!title.equals(""))
					me.setText(title);
				else
					me.setText(me.getText());
				me.setEnabled(true);
				break;
			default:
				me.setText(String.valueOf(msg.what));
				me.setEnabled(false);
				break;
			}
		}
	};

}
