/*
 * Posts the car number, mobile and password to the login endpoint. On code 200 it stores the first
 * data object as UserCommon.USER, then has the view remember the user and open the main screen.
 * Any other code shows the server's msg, and parsing errors go to reportError.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talrazo.atywashcarclient.baseview.home.ALoginView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.talrazo.atywashcarclient.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class LoginPresenter {

    private ALoginView loginView;
    private ICarService carService;

    public LoginPresenter(ALoginView loginView) {
        this.loginView = loginView;
        this.carService = new CarServiceImpl();
    }

    /**
     * 登录
     */
    public void login(String carNo, String mobile, String password) {
        carService.login(getLoginCallBack(), carNo, mobile, password);
    }

    private RequestCallBack<String> getLoginCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                loginView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loginView.shutProcess();
                loginView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                loginView.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // USER is set before remenberUser and goMainUi so they and later
                            // screens can read it. An empty data array throws first and leaves
                            // USER as it was.
                            UserCommon.USER = JsonUtil.JSONObjectToMap(((JSONArray) map.get("data")).getJSONObject(0));
                            loginView.remenberUser();
                            loginView.goMainUi();
                            break;
                        default:
                            loginView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    // This catches malformed JSON and missing keys in the reply.
                    loginView.reportError(ex);
                }
            }
        };
    }
}
