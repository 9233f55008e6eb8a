/*
 * Starts a payment through the IPay that the factory picks for the type code, and reports the
 * result on the recharge-pay view. Only type 1 is given a result callback, which reads a
 * PayResult.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.text.TextUtils;

import com.talrazo.atywashcarclient.baseview.home.ARechargePayView;
import com.talrazo.atywashcarclient.factory.PayFactory;
import com.talrazo.atywashcarclient.pay.IPay;
import com.talrazo.atywashcarclient.pay.IPayCallBack;
import com.talrazo.atywashcarclient.util.pay.zfb.PayResult;

public class PayPresenter {

    private ARechargePayView payView;
    private IPay pay;

    public PayPresenter(ARechargePayView payView) {
        this.payView = payView;
    }

    /**
     * 支付
     * @param type int
     * @param bill String
     * @param fee String
     */
    public void pay(int type, String bill, String fee) {
        // A new IPay replaces the field on every call. A null result only shows a prompt to choose
        // a platform.
        pay = new PayFactory().createPay(type, payView);
        if (pay == null) {
            payView.showMessage("请选择付款平台！");
        } else {
            // 支付回调
            IPayCallBack callBack = null;
            switch (type) {
                case 1:
                    callBack = getZfbPayCallBack();
                    break;
            }
            pay.pay(callBack, bill, fee);
        }
    }

    /**
     * 阿里充值的回调函数
     * @return IPayCallBack
     */
    private IPayCallBack getZfbPayCallBack() {
        return new IPayCallBack() {
            @Override
            public <T> void sucess(T value) {
                PayResult payResult = (PayResult) value;
                // Only a status string equal to "9000" counts as success: the view records the
                // paid recharge and shows a success text.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    payView.rechargePaySucess();
                    payView.showMessage("充值成功");
                } else {
                    // Any other status is reported as an exception that joins memo, result and
                    // status with "--", and the memo alone is shown.
                    payView.reportError(new Exception(payResult.getMemo() + "--" + payResult.getResult() + "--" + payResult.getResultStatus()));
                    payView.showMessage(payResult.getMemo());
                }
            }

            @Override
            public <T> void error(T value) {
            }
        };
    }
}
