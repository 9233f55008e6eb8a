/*
 * Personal center screen. Its clicks open the settings, edit-information and change-password
 * screens, and the shut button closes it. Any data shown comes from APersonalCenterView.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.activity.set.SetActivity;
import com.talrazo.atywashcarclient.baseview.home.APersonalCenterView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人中心
 *
 */
@ContentView(R.layout.activity_personal_center)
public class PersonalCenterActivity extends APersonalCenterView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Closes this screen and returns to whichever screen opened it.
     */
    @OnClick(R.id.BTNShut)
    public void shut(View v) {
        finish();
    }

    /**
     * The next three handlers use plain startActivity, so no result comes back to this screen.
     */
    @OnClick(R.id.IVPersonalSet)
    public void IVToSet(View v) {
        startActivity(new Intent(this, SetActivity.class));
    }

    /**
     * 修改个人信息
     *
     * @param v
     */
    @OnClick(R.id.RLUpdateInfor)
    public void toUpdateInfor(View v) {
        startActivity(new Intent(this, UpdateCarInorActivity.class));
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.RLUpdatePassword)
    public void toUpdatePassword(View v) {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }
}
