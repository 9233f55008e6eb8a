/*
 * Registers a car owner account after local checks of the plate number and a security code.
 * register uppercases the plate, validates it against a pattern, asks the view whether the entered
 * code matches, and only then sends the request. The callback shows the server's message in a
 * success or error HUD, and on success the Handler field closes the screen two seconds later.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.ARegisterView;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.talrazo.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Locale;
import java.util.Map;

public class RegisterPresenter {

    private ARegisterView registerView;
    private ICarService serviceImpl;

    /**
     * The handler field binds to the constructing thread's Looper, so construction must happen on
     * a thread that has one, such as the main thread.
     */
    public RegisterPresenter(ARegisterView registerView) {
        this.registerView = registerView;
        serviceImpl = new CarServiceImpl();
    }

    /**
     * 注册
     *
     * @param carNumber   String
     * @param broadModel  String
     * @param mobileNumber String
     * @param carOwner String
     * @param password String
     */
    public void register(String carNumber, String broadModel, String mobileNumber, String carOwner, String password) {
        // Uppercasing with the default locale happens before both the check and the request, so
        // the server receives the uppercased plate.
        String s = carNumber.toUpperCase(Locale.getDefault());
        // 车牌号：一个汉字、一个字母、五位字母或数字
        String regex = "^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Za-z0-9]{5}$";
        // The plate format is checked before the security code, so a bad plate shows only the
        // plate message and the code is not asked about.
        if (!s.matches(regex)) {
            registerView.showMessage("车牌号格式不对！");
        } else if (!registerView.isMatchSecurityCode()) {
            registerView.showMessage("验证码不正确！");
        } else {
            serviceImpl.register(getRegisterCallBack(), s, broadModel, mobileNumber, carOwner, password);
        }
    }

    private RequestCallBack<String> getRegisterCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                registerView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                registerView.shutProcess();
                registerView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                registerView.shutProcess();
                try {
                    @SuppressWarnings("unchecked") Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    // msg is read before the switch, so a reply without "msg" fails even on "200"
                    // and ends in reportError.
                    String msg = map.get("msg").toString();
                    switch (code) {
                        case "200":
                            // Results here go through SVProgressHUD with the view as its first
                            // argument, not through showMessage. The delayed message keeps the
                            // success status up for 2000 ms before goBack.
                            SVProgressHUD.showSuccessWithStatus(registerView, msg);
                            handler.sendEmptyMessageDelayed(0, 2000);
                            break;
                        default:
                            SVProgressHUD.showErrorWithStatus(registerView, msg);
                            break;
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    registerView.reportError(ex);
                }
            }
        };
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            registerView.goBack();
        }
    };
}
