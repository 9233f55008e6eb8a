/*
 * Loads the current car's wash records page by page and lets the user rate a record, showing both
 * on an AWashCarRecordView. The view holds the paging state. getMoreData decides whether a request
 * is sent, a "200" reply advances the page through setCurrentPageAdd, and a "400" reply clears the
 * flag with setMoreData(false), so later calls stop at the check. handlerList turns each raw
 * record into display strings before the list is handed to the view.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talrazo.atywashcarclient.baseview.home.AWashCarRecordView;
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

public class WashCarRecordPresenter {
    private ICarBussinessService service;
    private AWashCarRecordView wcrView;

    public WashCarRecordPresenter(AWashCarRecordView wcrView) {
        this.wcrView = wcrView;
        service = new CarBusinessServiceImpl();
    }

    /**
     * 获取洗车记录
     */
    public void getWashCarRecord(int currentPage) {
        // When the view reports no more data, no request is made. The refresh indicator is still
        // ended, so it does not keep spinning.
        if (wcrView.getMoreData()) {
            String carNumber = UserCommon.USER.get("carNo").toString();
            // The records are filtered by the car number cached in UserCommon.USER, and the page
            // number is sent as its decimal string.
            service.getWashCarRecord(getWashCarRecordCallBack(), carNumber, String.valueOf(currentPage));
        } else {
            wcrView.onRefreshComplete();
            wcrView.showMessage("没有更多数据可以查询");
        }
    }

    /**
     * 获取洗车记录回调函数
     */
    private RequestCallBack<String> getWashCarRecordCallBack() {
        // This callback shows no progress dialog. Both outcomes end the view's pull-to-refresh
        // instead.
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onLoading(long total, long current, boolean isUploading) {}

            @Override
            public void onFailure(HttpException error, String msg) {
                wcrView.onRefreshComplete();
                wcrView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                wcrView.onRefreshComplete();
                try {
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            ArrayList<HashMap<String, Object>> listTemp = JsonUtil.JSONArrayToListMap((JSONArray) map.get("data"));
                            listTemp = handlerList(listTemp);
                            // The page counter advances before the records are shown, so the next
                            // call asks for the following page.
                            wcrView.setCurrentPageAdd();
                            wcrView.displayWashCarRecord(listTemp);
                            break;
                        // A "400" reply is treated as the end of the list. It turns off further
                        // loading rather than showing the server's message.
                        case "400":
                            wcrView.setMoreData(false);
                            wcrView.showMessage("没有更多数据！");
                            break;
                        default:
                            wcrView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    // Conversion errors from handlerList, such as a non-numeric businessState,
                    // land here, and nothing is displayed for that page.
                    wcrView.reportError(ex);
                }
            }
        };
    }


    /**
     * 处理List数据显示
     */
    private ArrayList<HashMap<String, Object>> handlerList(ArrayList<HashMap<String, Object>> listItem) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (HashMap<String, Object> hashMap : listItem) {
            HashMap<String, Object> map = new HashMap<>();
            // Integer.valueOf throws on a missing or non-numeric state, and that error ends the
            // whole conversion.
            int stateTemp = Integer.valueOf(hashMap.get("businessState").toString());
            String state = "已保存";
            // States 0, 1 and 2 get their own labels. Any other number keeps the default label set
            // just above.
            switch (stateTemp) {
                case 0:
                    state = "已保存";
                    break;
                case 1:
                    state = "已完成";
                    break;
                case 2:
                    state = "已结账";
                    break;
            }
            map.put("businessState", state);
            map.put("endDate", hashMap.get("endDate"));
            // The fee is wrapped in currency text, so 25 becomes "￥25元". A missing fee becomes
            // "￥null" followed by the unit.
            String fee = "￥" + hashMap.get("createFee") + "元";
            map.put("createFee", fee);
            map.put("carNo", hashMap.get("carNo"));
            String address = "地址:" + hashMap.get("address");
            map.put("address", address);
            map.put("shortName", hashMap.get("shortName"));
            map.put("name", hashMap.get("name"));
            // The id is kept so the view can pass it back to evalute as carBusineId.
            map.put("id", hashMap.get("id"));
            map.put("evaluate",hashMap.get("evaluate"));
            list.add(map);
        }
        return list;
    }

    /**
     * 评价
     */
    public void evalute(String option, String carBusineId) {
        // The rating is sent with the record id. A "200" reply makes the view refresh itself so
        // the new rating appears.
        service.evaluation(evaluateCallBack(), option, carBusineId);
    }

    /**
     * 评价回调
     */
    private RequestCallBack<String> evaluateCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                wcrView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                wcrView.shutProcess();
                wcrView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                wcrView.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            wcrView.showMessage("评价成功");
                            wcrView.refreshView();
                            break;
                        // Any other code shows the server's "msg". Being the last branch, it needs
                        // no break.
                        default:
                            wcrView.showMessage(map.get("msg").toString());
                    }
                } catch (Exception ex) {
                    wcrView.reportError(ex);
                }
            }
        };
    }
}
