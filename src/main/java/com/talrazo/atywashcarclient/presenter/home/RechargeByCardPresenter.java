/*
 * Recharges the logged-in user's account with a card number and password. recharge validates the
 * inputs, then calls the recharge service with the card data plus the car number and user id held
 * in UserCommon.USER. The callback shows progress while the request runs, and on a "200" code it
 * passes the server's "msg" value to the view.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.ARechargeByCardView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.service.IRechargeService;
import com.talrazo.atywashcarclient.service.impl.RechargeServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class RechargeByCardPresenter {

    private IRechargeService service;
    private ARechargeByCardView rechargeByCardView;

    public RechargeByCardPresenter(ARechargeByCardView rechargeByCardView) {
        this.rechargeByCardView = rechargeByCardView;
        service = new RechargeServiceImpl();
    }

    /**
     * 充值
     *
     * @param cardNum String
     * @param cardPwd String
     */
    public void recharge(String cardNum, String cardPwd) {
        // Both lookups run before validation, so the USER map must already hold "carNo" and "id".
        // A missing entry throws NullPointerException here, outside any catch.
        String carNo = UserCommon.USER.get("carNo").toString();
        String userId = UserCommon.USER.get("id").toString();
        // The card number is checked first, so with both fields empty only the card-number message
        // appears. The request is sent only when both fields are non-empty.
        if (cardNum == null || cardNum.length() == 0) {
            rechargeByCardView.showMessage("充值卡卡号不能为空");
        } else if(cardPwd == null || cardPwd.length() == 0) {
            rechargeByCardView.showMessage("密码不能为空");
        } else {
            service.rechargeByCard(getRechargeCallBack(), cardNum, cardPwd, userId, carNo);
        }
    }

    /**
     * 充值结果
     *
     * @return RequestCallBack
     */
    private RequestCallBack<String> getRechargeCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                rechargeByCardView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rechargeByCardView.shutProcess();
                rechargeByCardView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                rechargeByCardView.shutProcess();
                try {
                    @SuppressWarnings("unchecked") Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // On success, the server's "msg" is shown after the amount label and
                            // then handed to sucess. A missing "msg" throws and is reported
                            // through reportError.
                            rechargeByCardView.showMessage("充值 成功，金额："+ map.get("msg").toString());
                            rechargeByCardView.sucess(map.get("msg").toString());
                            break;
                        default:
                            rechargeByCardView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    rechargeByCardView.reportError(ex);
                }
            }
        };
    }
}
