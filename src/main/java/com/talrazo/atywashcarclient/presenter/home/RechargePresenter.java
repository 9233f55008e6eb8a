/*
 * Creates a recharge bill for a car number and amount, and hands the result to the recharge view.
 * createRechargeBill passes a fresh callback to the business service. On a "200" code the server's
 * "msg" field holds the bill, which goes to goToPay; any other code shows "msg" as text.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.ARechargeView;
import com.talrazo.atywashcarclient.service.ICarBussinessService;
import com.talrazo.atywashcarclient.service.impl.CarBusinessServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class RechargePresenter {

    private ARechargeView rechargeView;
    private ICarBussinessService bussinessService;

    public RechargePresenter(ARechargeView v) {
        this.rechargeView = v;
        bussinessService = new CarBusinessServiceImpl();
    }

    /**
     * 创建充值账单
     *
     * @param carNumber String
     * @param createFee String
     */
    public void createRechargeBill(String carNumber, String createFee) {
        bussinessService.createRechargeBill(getCreateRechargeBillCallBack(), carNumber, createFee);
    }

    /**
     * 创建充值账单的处理
     *
     * @return RequestCallBack
     */
    private RequestCallBack<String> getCreateRechargeBillCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                rechargeView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rechargeView.shutProcess();
                rechargeView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                rechargeView.shutProcess();
                try {
                    // Malformed JSON, a missing "code" or a missing "msg" throws inside the try
                    // and reaches reportError. Progress is already hidden by then.
                    Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // On success the bill arrives in the msg field rather than in a data
                            // field, so goToPay receives that raw string.
                            String bill = map.get("msg").toString();
                            rechargeView.goToPay(bill);
                            break;
                        default:
                            rechargeView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    rechargeView.reportError(ex);
                }
            }
        };
    }
}
