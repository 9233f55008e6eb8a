/*
 * Fetches the logged-in user's balance by posting UserCommon.USER's "id". On code 200 it passes
 * "帐户余额为:" plus data[0].balance to the IBlanceView. The progress dialog and errors go through the
 * separate HttpBaseView, and the two may be the same object.
 */
package com.talrazo.atywashcarclient.presenter.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.inter.IBlanceView;
import com.talrazo.atywashcarclient.service.IRechargeService;
import com.talrazo.atywashcarclient.service.impl.RechargeServiceImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class BlancePresenter {

    private HttpBaseView view;
    private IBlanceView blanceView;
    private IRechargeService service;

    public BlancePresenter(HttpBaseView view, IBlanceView blanceView) {
        this.view = view;
        this.blanceView = blanceView;
        this.service = new RechargeServiceImpl();
    }

    /**
     * 查询余额
     */
    public void getBlance() {
        // UserCommon.USER must be non-null and hold "id", or this throws before any request is
        // sent.
        service.getBlance(getBlanceCallBack(), UserCommon.USER.get("id").toString());
    }

    private RequestCallBack<String> getBlanceCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                view.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                view.shutProcess();
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                view.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(response.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            // getString returns the value as text: a balance of 35.5 shows
                            // "帐户余额为:35.5". An empty data array throws and ends in reportError.
                            String balance = ((JSONArray) map.get("data")).getJSONObject(0).getString("balance");
                            blanceView.setBlance("帐户余额为:" + balance);
                            break;
                        default:
                            view.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    view.reportError(ex);
                }
            }
        };
    }
}
