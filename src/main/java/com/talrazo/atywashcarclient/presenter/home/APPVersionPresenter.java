/*
 * Asks the server for the latest version of the given app type and compares its versionCode with
 * the installed one from the view. A higher server value calls updateVersion; otherwise it calls
 * success. A progress dialog shows from request start until a reply or a failure. Server messages
 * go to showMessage, and parsing errors go to reportError.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talrazo.atywashcarclient.baseview.home.AAppVersionView;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class APPVersionPresenter {

    private AAppVersionView versionView;
    private ICarService carService;

    public APPVersionPresenter(AAppVersionView versionView) {
        this.versionView = versionView;
        this.carService = new CarServiceImpl();
    }

    /**
     * 检查APP版本
     *
     * @param type int
     */
    public void getAppVersion(int type) {
        carService.getAppVersion(getAppVersionCallBack(), type);
    }

    /**
     * A new callback is made for each request, so it holds no state between checks.
     */
    private RequestCallBack<String> getAppVersionCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                versionView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                versionView.shutProcess();
                versionView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                versionView.shutProcess();
                try {
                    // The reply is a JSON object with "code", a "data" array and a "msg" text.
                    Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // Only the first data element is read; an empty array throws and ends
                            // in reportError.
                            int versionCode = ((JSONArray) map.get("data")).getJSONObject(0).getIntValue("versionCode");
                            // Server 5 and installed 4 leads to updateVersion; equal codes such as
                            // 5 and 5 count as up to date.
                            if (versionCode > versionView.getLocationVersion()) {
                                versionView.updateVersion();
                            } else {
                                versionView.success();
                            }
                            break;
                        default:
                            // A reply without "msg" throws here and also ends in reportError.
                            versionView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    // This catches any bad cast, missing key or malformed JSON in the reply.
                    versionView.reportError(ex);
                }
            }
        };
    }
}
