/*
 * Starts an Alipay payment for an order and reports the outcome on the thread that created this
 * object. pay builds and signs the order string with PayZfbOther, runs the blocking PayTask call
 * on a new thread, and posts the raw result string to a Handler. The Handler wraps the string in a
 * PayResult and passes it to the callback saved by the most recent pay call.
 */
package com.talrazo.atywashcarclient.util.pay.zfb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.talrazo.atywashcarclient.pay.IPay;
import com.talrazo.atywashcarclient.pay.IPayCallBack;

import java.net.URLEncoder;

public class PayZfb implements IPay {
	private Activity context;
	private IPayCallBack callBack;
	
	public PayZfb(Activity ac){
		context = ac;
	}
	
	@Override
	public void pay(IPayCallBack callBack, String orderId, String sum) {
		// The Handler reads this field later, so a second pay call made before the first one
		// returns sends both results to the newer callback.
		this.callBack = callBack;
		PayZfbOther pzo = new PayZfbOther();
		String orderInfo = pzo.getOrderInfo(orderId, "晨光汽车美容", "晨光汽车美容费用充值", sum);
		String sign = pzo.sign(orderInfo);
		
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			// If encoding throws, the unencoded signature is still appended below.
			e.printStackTrace();
		}
		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ pzo.getSignType();

		// PayTask.pay blocks until the user finishes paying, so it runs on its own thread rather
		// than the UI thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.obj = result;
				// Hands the result back to the Handler's thread, where the callback may update
				// views.
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
        	public void handleMessage(Message msg){
        		PayResult payResult = new PayResult((String) msg.obj);
				// sucess is called for every result, paid or not, so the callback has to inspect
				// the PayResult itself.
				if(callBack != null)
					callBack.sucess(payResult);
        	}
	};
}
