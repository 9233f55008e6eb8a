/*
 * Sends text messages through ISMSService and reports each step to an HttpBaseView. sendSMSCode
 * puts a random code into a message, passes it to sendSMS, and returns that same code to the
 * caller. sendSMS checks its input first and shows an error on the view instead of sending. Each
 * request gets a new callback that shows progress, hides it when the request ends, and turns the
 * server's JSON reply into a message.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.talrazo.atywashcarclient.commons.SmsConstant;
import com.talrazo.atywashcarclient.service.ISMSService;
import com.talrazo.atywashcarclient.service.impl.SMSServiceImpl;
import com.talrazo.common.util.StringTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class SMSPresenter {
    private final HttpBaseView smsView;
    private ISMSService smsServiceImpl;

    public SMSPresenter(HttpBaseView smsView) {
        this.smsView = smsView;
        smsServiceImpl = new SMSServiceImpl();
    }

    /**
     * 发送验证码给用户，返回生成的验证码
     */
    public String sendSMSCode(String mobileNumber, String carNumber, String name) {
        // The same integer goes into the text and into the return value, so the caller gets
        // exactly the code that was sent.
        int authCode = StringTools.buildRandom(4);
        // The template receives the car number, the name and the code, in that order.
        String smsContent = String.format(SmsConstant.UpdatePassword, carNumber, name, String.valueOf(authCode));
        sendSMS(mobileNumber, smsContent);
        return String.valueOf(authCode);
    }

    /**
     * 发送短信方法
     */
    public void sendSMS(String mobileNumber, String smsContent) {
        // Only length is checked. A null number, or a 10-character one, is rejected here and no
        // request is made.
        if (mobileNumber == null || mobileNumber.length() != 11) {
            smsView.showMessage("非法的手机号！");
        } else if (smsContent == null || smsContent.trim().length() == 0) {
            smsView.showMessage("内容不能为空！");
        } else {
            smsServiceImpl.sendSMS(getSendSMSCallBack(), mobileNumber, smsContent);
        }
    }

    /**
     * 获得发送短信回调函数
     */
    private RequestCallBack<String> getSendSMSCallBack() {
        // Each call builds a new callback, so every request reports to the view on its own.
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                smsView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                smsView.shutProcess();
                smsView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                smsView.shutProcess();
                try {
                    // A reply that is not a JSON object, or that has no "code", throws here or on
                    // the next line; the catch sends that exception to reportError.
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            smsView.showMessage("短信已成功发送！");
                            break;
                        // Any code other than "200" shows the server's own "msg" text.
                        default:
                            smsView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    smsView.reportError(ex);
                }
            }
        };
    }
}
