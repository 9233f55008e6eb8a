/*
 * Requests a forgotten password for a mobile number and car number, and reports the outcome on the
 * forgot-password view. getPassword passes a new callback to the car service. On a "200" code the
 * view shows the server's message as a success status, and the Handler field then closes the
 * screen two seconds later.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.AForgotPasswordView;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class PasswordPresenter {

    private ICarService carService;
    private AForgotPasswordView fpView;

    /**
     * The handler field is initialised before this constructor body runs, and a no-argument
     * Handler binds to the current thread's Looper. The presenter must therefore be built on a
     * thread that has a Looper, such as the main thread.
     */
    public PasswordPresenter(AForgotPasswordView fpView) {
        this.fpView = fpView;
        this.carService = new CarServiceImpl();
    }

    /**
     * 获取密码
     *
     * @param mobile    String
     * @param carNumber String
     */
    public void getPassword(String mobile, String carNumber) {
        carService.getPassword(getForgotPasswordCallBack(), mobile, carNumber);
    }

    private RequestCallBack<String> getForgotPasswordCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                fpView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                fpView.shutProcess();
                fpView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                fpView.shutProcess();
                try {
                    @SuppressWarnings("unchecked") Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    // msg is read before the switch, so a response without "msg" fails even on
                    // "200" and goes to reportError.
                    String msg = map.get("msg").toString();
                    switch (code) {
                        case "200":
                            fpView.showSuccessWithStatus(msg);
                            // Queues one empty message. handleMessage ignores its content and
                            // calls goBack after the 2000 ms delay, which leaves the success
                            // status on screen until then.
                            handler.sendEmptyMessageDelayed(0, 2000);
                            break;
                        default:
                            fpView.showMessage(msg);
                            break;
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    fpView.reportError(ex);
                }
            }
        };
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            fpView.goBack();
        }
    };
}
