/*
 * Tells the business service that a recharge bill has been paid, using the bill, user id and
 * amount, and closes the pay screen once the server confirms. The callback shows progress while
 * the request runs. A "200" code shows no text and queues a delayed message to the Handler field,
 * while other codes show the server's "msg".
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.ARechargePayView;
import com.talrazo.atywashcarclient.service.ICarBussinessService;
import com.talrazo.atywashcarclient.service.impl.CarBusinessServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class RechargePayPresenter {

    private ARechargePayView payView;
    private ICarBussinessService service;


    /**
     * The handler field is created during construction and binds to the constructing thread's
     * Looper, so the presenter must be created on a thread that has one, such as the main thread.
     */
    public RechargePayPresenter(ARechargePayView payView) {
        this.payView = payView;
        this.service = new CarBusinessServiceImpl();
    }

    /**
     * 充值成功
     * @param bill String
     * @param userId String
     * @param createFee String
     */
    public void rechargePaySucess(String bill, String userId, String createFee) {
        service.setRechargeBillSucess(getRechargePayCallBack(), bill, userId, createFee);
    }

    /**
     * 回调
     * @return RequestCallBack
     */
    private RequestCallBack<String> getRechargePayCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                payView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                payView.shutProcess();
                payView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                payView.shutProcess();
                try {
                    @SuppressWarnings("unchecked")
					Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // Waits 2000 ms before goBack, with one empty message per confirmed
                            // request. handleMessage ignores the message content.
                            handler.sendEmptyMessageDelayed(0, 2000);
                            break;
                        default:
                            payView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    payView.reportError(ex);
                }
            }
        };
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payView.goBack();
        }
    };
}
