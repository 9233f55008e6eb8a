/*
 * Fetches one car-wash company's data through IWashCarCompanyService and shows its queue length on
 * an ACarCompanyView. getCompany starts the request with a fresh callback. On a "200" reply,
 * parserCompanyCi reduces the "data" array to a single map, and setWaitNumber is called only if
 * that map has a "waitNumber" entry.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrazo.atywashcarclient.baseview.home.ACarCompanyView;
import com.talrazo.atywashcarclient.service.IWashCarCompanyService;
import com.talrazo.atywashcarclient.service.impl.WCCSericeImpl;
import com.talrazo.atywashcarclient.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class WashCarCompanyPresent {
    private IWashCarCompanyService wccService;
    private ACarCompanyView companyView;

    public WashCarCompanyPresent(ACarCompanyView companyView) {
        this.companyView = companyView;
        wccService = new WCCSericeImpl();
    }

    public void getCompany(String companyId) {
        wccService.getCompany(getCompanyCallBack(), companyId);
    }

    private RequestCallBack<String> getCompanyCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                companyView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            // Unlike the other presenters, this callback shows the exception's own message rather
            // than the msg argument.
            @Override
            public void onFailure(HttpException error, String msg) {
                companyView.shutProcess();
                companyView.showMessage(error.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                companyView.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // "data" must be a JSONArray. Any other type makes the cast throw, and
                            // the catch passes the error to reportError.
                            HashMap<String, Object> mapTemp = parserCompanyCi((JSONArray) map.get("data"));
                            // An empty array gives an empty map, so the view is not updated and no
                            // message is shown.
                            if (mapTemp.get("waitNumber") != null) {
                                String waitNumber = mapTemp.get("waitNumber").toString();
                                companyView.setWaitNumber(waitNumber);
                            }
                            break;
                        default:
                            companyView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    companyView.reportError(ex);
                }
            }
        };
    }

    /**
     * 解析排队人数，只保留数组中最后一个对象
     */
    private HashMap<String, Object> parserCompanyCi(JSONArray jarray) {
        HashMap<String, Object> map = new HashMap<>();
        for (Object object : jarray) {
            // An element that is not a JSONObject throws a ClassCastException here. That exception
            // reaches the onSuccess catch.
            JSONObject jsonObject = (JSONObject) object;
            map = JsonUtil.JSONObjectToMap(jsonObject);
        }
        return map;
    }
}
