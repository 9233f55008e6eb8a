/*
 * Loads car-wash companies from a remote service, either near a position within an area or by
 * company name, and shows them in a list view. Both request methods give the service a fresh
 * callback from getCarCompanyCallBack, so both searches share one result path: progress on start,
 * then parsed JSON on success, or a message or error report otherwise. On a "200" code,
 * handlerDistance rewrites each company record in place into display strings, and JsonUtil then
 * turns the array into a list of maps for the view.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrazo.atywashcarclient.baseview.home.AMainView;
import com.talrazo.atywashcarclient.service.IWashCarCompanyService;
import com.talrazo.atywashcarclient.service.impl.WCCSericeImpl;
import com.talrazo.atywashcarclient.util.JsonUtil;
import com.talrazo.common.util.StringTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainPresenter {

    private AMainView mainView;
    private IWashCarCompanyService wccService;

    public MainPresenter(AMainView mainView) {
        this.mainView = mainView;
        this.wccService = new WCCSericeImpl();
    }

    public void getCarCompany(Double longitude, Double latitude, String area) {
        wccService.getCarCompany(getCarCompanyCallBack(), longitude, latitude, area);
    }

    public void getCarCompanyByName(Double longitude, Double latitude, String companyName) {
        wccService.getCarCompanyName(getCarCompanyCallBack(), longitude, latitude, companyName);
    }

    /**
     * 获取洗车公司信息的回调
     *
     * @return RequestCallBack
     */
    private RequestCallBack<String> getCarCompanyCallBack() {
        // Every finished request hides the progress shown in onStart, whether it succeeds or
        // fails.
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                mainView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mainView.shutProcess();
                mainView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                mainView.shutProcess();
                try {
                    // fastjson parses a JSON object into a JSONObject, which is a Map. Malformed
                    // JSON, a missing "code" or "msg", or a null or non-array "data" throws inside
                    // the try and ends in reportError.
                    @SuppressWarnings("unchecked") Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            JSONArray jsonArray = handlerDistance((JSONArray) map.get("data"));
                            ArrayList<HashMap<String, Object>> listItem = JsonUtil.JSONArrayToListMap(jsonArray);
                            mainView.displayCarCompany(listItem);
                            break;
                        default:
                            mainView.showMessage(map.get("msg").toString());
                    }
                } catch (Exception ex) {
                    mainView.reportError(ex);
                }
            }
        };
    }

    /**
     * 处理距离显示问题
     *
     * @param jarray JSONArray
     * @return JSONArray
     */
    private JSONArray handlerDistance(JSONArray jarray) {
        // Entries are changed in place and the same array is returned. Any element that is not a
        // JSON object throws ClassCastException, which the caller's catch reports.
        for (Object aJarray : jarray) {
            JSONObject jsonObject = (JSONObject) aJarray;
            // The pattern gives exactly two decimals and at least one integer digit. For example,
            // 1234.567 becomes "1234.57", and a missing distance, set to 0.0 below, becomes
            // "0.00".
            DecimalFormat df = new DecimalFormat("#####0.00");
            Double distance = jsonObject.getDouble("distance");
            if (distance == null) {
                distance = 0.0;
            }
            distance = Double.valueOf(df.format(distance));
            if (distance / 1000 > 0 && distance > 1) {
                jsonObject.put("distance", df.format(distance) + "km");
            } else {
                jsonObject.put("distance", df.format(distance) + "km");
            }
            String mobile = jsonObject.getString("comPhone");
            if (StringTools.isEmploy(mobile)) {
                mobile = "电话:";
            } else {
                mobile = "电话:" + mobile;
            }
            jsonObject.put("comPhone", mobile);
            // A missing costStandard reads as 0. Float concatenation always shows a decimal, so 15
            // yields "15.0" in the label, which is stored under the washingCount key.
            float costStandard = jsonObject.getFloatValue("costStandard");
            jsonObject.put("washingCount", "收费:" + costStandard + "/次");
            // washSpace is overwritten with a label string, so after this method that key no
            // longer holds a number.
            int washSpace = jsonObject.getIntValue("washSpace");
            jsonObject.put("washSpace", "洗车位:" + washSpace + "个");


            if(jsonObject.get("comImage") != null) {
                jsonObject.put("comImage", jsonObject.get("comImage"));
            }

        }
        return jarray;
    }
}
