/*
 * Changes the logged-in user's password through ICarService and reports progress and results to an
 * AUpdatePasswordView. updatePassword runs validate against the values cached in UserCommon.USER.
 * Only if validate succeeds does it send the car number, first mobile, and old and new passwords.
 * On a "200" reply the view shows a success message and is closed three seconds later.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrazo.atywashcarclient.baseview.home.AUpdatePasswordView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.service.ICarService;
import com.talrazo.atywashcarclient.service.impl.CarServiceImpl;
import com.talrazo.atywashcarclient.util.PasswordMD5Digest;
import com.talrazo.common.util.StringTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePasswordPresent {
    private ICarService service;
    private AUpdatePasswordView passwordView;

    public UpdatePasswordPresent(AUpdatePasswordView passwordView) {
        this.passwordView = passwordView;
        service = new CarServiceImpl();
    }

    /**
     * 修改密码
     */
    public void updatePassword(String oldPassword, String newPassword, String confirmPassword,
                               String securityCode, String securityCodeConfirm) {
        // The car number and mobile come from UserCommon.USER's "carNo" and "firstMobile" entries,
        // not from the form. Both entries must be present, or toString throws.
        if (validate(oldPassword, newPassword, confirmPassword, securityCode, securityCodeConfirm)) {
            // oldPassword and newPassword are passed as typed. This method hashes the old password
            // only for the local check in validate.
            service.updatePassword(getUpdatePasswordCallBack(),
                    UserCommon.USER.get("carNo").toString(),
                    UserCommon.USER.get("firstMobile").toString(),
                    oldPassword, newPassword);
        }
    }

    /**
     * 验证输入信息是否正确
     */
    private Boolean validate(String oldPassword, String newPassword, String confirmPassword,
                             String securityCode, String securityCodeConfirm) {
        Boolean isTrue = false;
        // The typed old password is MD5-encoded and compared with the stored "carPassword" value.
        // The stored value must be a String equal to that encoding, or the check fails.
        if (!PasswordMD5Digest.encodeByMD5(oldPassword).equals(UserCommon.USER.get("carPassword"))) {
            passwordView.showMessage("旧密码不正确！");
            isTrue = false;
        } else if (!newPassword.equals(confirmPassword)) {
            passwordView.showMessage("两次输入的密码不一致");
            isTrue = false;
        } else if (StringTools.isEmploy(confirmPassword) || StringTools.isEmploy(oldPassword) || StringTools.isEmploy(newPassword)) {
            passwordView.showMessage("所有项必填！");
            isTrue = false;
        } else {
            // The security code is checked last. The confirmation must be exactly four digits,
            // such as "0042", and must then equal securityCode.
            String reg = "^\\d{4}$";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(securityCodeConfirm);
            if (!matcher.matches()) {
                passwordView.showMessage("非法的验证码");
                isTrue = false;
            } else if (!securityCode.equals(securityCodeConfirm)) {
                passwordView.showMessage("验证码不正确");
                isTrue = false;
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }

    /**
     * 修改密码回调函数
     */
    private RequestCallBack<String> getUpdatePasswordCallBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onStart() {
                passwordView.showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                passwordView.shutProcess();
                passwordView.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                passwordView.shutProcess();
                try {
                    Map<String, Object> map = (Map) JSON.parse(responseInfo.result);
                    String code = map.get("code").toString();
                    switch (code) {
                        case "200":
                            passwordView.showMessage("密码修改成功！");
                            // The finish call is delayed by 3000 ms, so the success message stays
                            // on screen before the view closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    passwordView.finish();
                                }
                            }, 3000);
                            break;
                        // Other codes show the server's "msg" text. Parse errors and missing keys
                        // fall into the catch and go to reportError.
                        default:
                            passwordView.showMessage(map.get("msg").toString());
                            break;
                    }
                } catch (Exception ex) {
                    Log.i("ty", ex.toString());
                    passwordView.reportError(ex);
                }
            }
        };
    }
}
