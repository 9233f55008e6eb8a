/*
 * Loads the user's recharge history page by page for a refreshable list. The view owns the paging
 * state. getMoreData gates each request, a "200" reply advances the view's page counter and shows
 * the records, and a "400" reply clears the more-data flag so later calls stop locally. Every
 * outcome ends the view's refresh state.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talrazo.atywashcarclient.baseview.home.ARechargeRecordView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.service.ICarBussinessService;
import com.talrazo.atywashcarclient.service.impl.CarBusinessServiceImpl;
import com.talrazo.atywashcarclient.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RechargeRecordPresenter {

    private ARechargeRecordView rechargeRecordView;
    private ICarBussinessService service;

    public RechargeRecordPresenter(ARechargeRecordView rechargeRecordView) {
        this.rechargeRecordView = rechargeRecordView;
        service = new CarBusinessServiceImpl();
    }

    /**
     * 获取充值记录
     *
     * @param currentPage int
     */
    public void getRechargeRecord(int currentPage) {
        // Once a "400" reply has set the flag to false, calls end here without a request. For
        // example, if page 3 comes back with "400", asking for page 4 only shows the no-more-data
        // text.
        if (rechargeRecordView.getMoreData()) {
            // Requires a "carNo" entry in UserCommon.USER. The page number goes to the service as
            // a decimal string.
            String carNumber = UserCommon.USER.get("carNo").toString();
            service.getRechargeRecord(getRechargeRecordCallBack(), carNumber, String.valueOf(currentPage));
        } else {
            rechargeRecordView.onRefreshComplete();
            rechargeRecordView.showMessage("没有更多数据可以查询");
        }
    }

    private RequestCallBack<String> getRechargeRecordCallBack() {
        return new RequestCallBack<String>() {
            // No progress indicator is shown for this request. The list's refresh state is used
            // instead and is ended in onFailure and onSuccess.
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rechargeRecordView.onRefreshComplete();
                rechargeRecordView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                rechargeRecordView.onRefreshComplete();
                try {
                    Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            ArrayList<HashMap<String, Object>> listTemp = JsonUtil.JSONArrayToListMap((JSONArray) map.get("data"));
                            // The page counter advances only on a "200" reply and before the
                            // records are shown, so failed or "400" replies leave it unchanged.
                            rechargeRecordView.setCurrentPageAdd();
                            rechargeRecordView.displayRechargeRecore(listTemp);
                            break;
                        case "400":
                            rechargeRecordView.setMoreData(false);
                            rechargeRecordView.showMessage("没有更多数据！");
                            break;
                        default:
                            rechargeRecordView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    rechargeRecordView.reportError(ex);
                }
            }
        };
    }
}
