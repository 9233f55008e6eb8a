/*
 * Checks the fields for editing a car, sends the update through ICarService, and reports progress
 * and results to an AUpdateCarView. updateCar reads the logged-in user's "id" from UserCommon.USER
 * and runs validate. It sends the request only if validate returns true; otherwise validate has
 * already shown a message. On a "200" reply the view shows a success message and is closed three
 * seconds later.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.AUpdateCarView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.talrazo.common.util.StringTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateCarPresenter {
    private ICarService service;
    private AUpdateCarView ucarView;

    public UpdateCarPresenter(AUpdateCarView ucarView) {
        this.ucarView = ucarView;
        service = new CarServiceImpl();
    }

    /**
     * 修改车辆信息
     */
    public void updateCar(String carNumber, String broadModel, String mobile,
                          String securityCode, String securityCodeConfirm) {
        // The id is read before validation. If UserCommon.USER has no "id", this throws even when
        // the input would have failed validation.
        String id = UserCommon.USER.get("id").toString();
        // Only the car number, model, mobile and user id are sent. The two security codes are used
        // only by validate.
        if (validate(carNumber, broadModel, mobile, securityCode, securityCodeConfirm)) {
            service.updateCar(getUpdateCarCallBack(), carNumber, broadModel, mobile, id);
        }
    }

    /**
     * 验证输入信息的正确性
     */
    private Boolean validate(String carNumber, String broadModel, String mobile,
                             String securityCode, String securityCodeConfirm) {

        Boolean isTrue = false;
        //不能为空
        if (!StringTools.isEmploy(carNumber) && !StringTools.isEmploy(broadModel)
                && !StringTools.isEmploy(mobile) && !StringTools.isEmploy(securityCode)
                && !StringTools.isEmploy(securityCodeConfirm)) {
            // The anchored pattern accepts exactly four ASCII digits. For example "0123" passes,
            // while "123" and "12a4" fail.
            String reg = "^\\d{4}$";
            Pattern pattern = Pattern.compile(reg);
            // Only the confirmation code is matched against the pattern. securityCode must then
            // equal it character for character, so "1234" against "1234" passes.
            Matcher matcher = pattern.matcher(securityCodeConfirm);
            if (!matcher.matches()) {
                ucarView.showMessage("非法的验证码");
                isTrue = false;
            } else if (!securityCode.equals(securityCodeConfirm)) {
                ucarView.showMessage("验证码不正确");
                isTrue = false;
            } else {
                isTrue = true;
            }
        } else {
            // carNumber, broadModel and mobile are checked only for emptiness, not for format.
            ucarView.showMessage("所有项必填!");
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * 修改车辆信息回调函数
     */
    private RequestCallBack<String> getUpdateCarCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                ucarView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ucarView.shutProcess();
                ucarView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ucarView.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            ucarView.showMessage("修改成功！");
                            // The finish call is delayed by 3000 ms, so the screen stays open for
                            // three seconds after the success message.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ucarView.finish();
                                }
                            }, 3000);
                            break;
                        // Any code other than "200" shows the server's "msg". A missing "msg"
                        // throws and reaches reportError.
                        default:
                            ucarView.showMessage(map.get("msg").toString());
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    ucarView.reportError(ex);
                }
            }
        };
    }
}
