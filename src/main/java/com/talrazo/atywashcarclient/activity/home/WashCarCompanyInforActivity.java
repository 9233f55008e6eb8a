/*
 * Shows one car-wash company's details from the "carInfor" map in the launching Intent and lets
 * the user navigate there with Baidu navigation. onCreate fills the views from the map and asks
 * WashCarCompanyPresent for the company by id; setWaitNumber replaces the waiting-count text. It
 * then creates a folder under external storage and initialises the navigation engine. The Go
 * button stays disabled until initSuccess applies the settings and enables it. routeplanToNavi
 * builds a start node from the Intent's longitude and latitude strings and an end node from the
 * map's point_x and point_y. DemoRoutePlanListener opens BNDemoGuideActivity with the start node
 * once a route is planned.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ACarCompanyView;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.inter.ILocation;
import com.talrazo.atywashcarclient.presenter.home.WashCarCompanyPresent;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.activity_car_shop_infor)
public class WashCarCompanyInforActivity extends ACarCompanyView
        implements ILocation {

    /**
     * onJumpToNavigator scans this list: if any entry's class name ends with BNDemoGuideActivity,
     * no second guide screen is started.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    @ViewInject(R.id.BtnGo)
    Button btnGo;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.IVFunction)
    private ImageView IVFunction;
    @ViewInject(R.id.IVCarShop)
    ImageView IVCarShop;
    @ViewInject(R.id.TVCarShop)
    TextView TVCarShop;
    @ViewInject(R.id.TVWaitCount)
    TextView TVWaitCount;
    @ViewInject(R.id.TVAddress)
    TextView TVAddress;
    @ViewInject(R.id.TVPicMobile)
    TextView TVPicMobile;
    @ViewInject(R.id.TVPic)
    TextView TVPic;
    @ViewInject(R.id.TVCarLocationNum)
    TextView TVCarLocationNum;
    /**
     * Folder name under external storage that is passed to the navigation engine's init.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * Set by initDirs. It stays null when external storage is not mounted, in which case initNavi
     * is skipped.
     */
    private String mSDCardPath = null;
    /**
     * Bundle key under which the start node is passed to BNDemoGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String VOID_MODE = "voidMode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    /**
     * Written in the engine's auth callback and then read by a Runnable on the UI thread.
     */
    String authinfo = null;

    @SuppressLint("HandlerLeak")
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };


    /**
     * ttsPlayStateListener为导航过程中的tts状态回调告知当前导航的tts状态，使用者可以根据此状态决定是否实现自己的tts逻辑
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button stays disabled until initSuccess runs. If initialisation never succeeds, it
        // is never enabled.
        btnGo.setText("正在初始化导航");
        btnGo.setEnabled(false);
        initHeader();
        this.setTitle(tvTitle, "明川汽车美容");
        // A failure while filling data or requesting the company is reported and shown, but
        // navigation setup below still runs.
        try {
            initData();
            getWaitNumber();
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
            Reminder.showMessage(this, "系统异常");
        }
        BNOuterLogUtil.setLogSwitcher(true);
        // Navigation is initialised only when the storage folder exists or was just created.
        if (initDirs()) {
            initNavi();
        }
    }

    private void initHeader() {
        IVFunction.setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The map comes from WashCarCompanyActivity's item click. Each field is shown only when
        // its key is non-null, with a label prefix except for washSpace.
        HashMap<String, Object> hm = (HashMap<String, Object>) this.getIntent().getSerializableExtra("carInfor");
        if (hm != null) {
            if (hm.get("name") != null) {
                TVCarShop.setText(hm.get("name").toString());
            }
            // 等待人数
            if (hm.get("waitCount") != null) {
                TVWaitCount.setText("等待人数:" + hm.get("waitCount").toString());
            }
            // 地址
            if (hm.get("address") != null) {
                TVAddress.setText("详细地址:" + hm.get("address").toString());
            }
            // 手机号码
            if (hm.get("dutyMobile") != null) {
                TVPicMobile.setText("负责人手机号:" + hm.get("dutyMobile").toString());
            }
            // 负责人名字
            if (hm.get("dutyName") != null) {
                TVPic.setText("负责人:" + hm.get("dutyName").toString());
            }
            // 洗车位
            if (hm.get("washSpace") != null) {
                TVCarLocationNum.setText(hm.get("washSpace").toString());
            }
            // 获取图片路径
            if (hm.get("comImage") != null) {
                AQuery aq = new AQuery(this);
                // The image URL is HttpCommon.imagePath plus the comImage value, loaded through
                // AQuery.
                aq.id(IVCarShop).image(HttpCommon.imagePath + hm.get("comImage"));
            }
        }
    }

    private void getWaitNumber() {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hm = (HashMap<String, Object>) this.getIntent().getSerializableExtra("carInfor");
        // Without an "id" entry, no request is sent and the waiting count keeps its initial value.
        if (hm != null && hm.get("id") != null) {
            new WashCarCompanyPresent(this).getCompany(hm.get("id").toString());
        }
    }

    @OnClick(R.id.back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.BtnGo)
    public void Go(View v) {
        routeplanToNavi();
    }

    @Override
    public void locationStart() {
        showProcess();
    }

    @Override
    public void locationError(String message) {
        shutProcess();
        this.showMessage(message);
    }

    @Override
    public void locationSucess(BDLocation location) {
        shutProcess();
    }

    private void initNavi() {
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
                new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Status 0 means the key check succeeded. The message is shown through
                        // runOnUiThread so the Toast appears on the UI thread whatever thread
                        // calls back.
                        if (0 == status) {
                            authinfo = "key校验成功!";
                        } else {
                            authinfo = "key校验失败, " + msg;
                        }
                        WashCarCompanyInforActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(WashCarCompanyInforActivity.this, authinfo, Toast.LENGTH_LONG).show();

                            }
                        });
                    }

                    @Override
                    public void initSuccess() {
                        // Settings are applied before the button is enabled, so any route started
                        // from it uses them.
                        initSetting();
                        btnGo.setText("导航去");
                        btnGo.setEnabled(true);
                    }

                    @Override
                    public void initStart() {
                        showMessage("百度导航引擎初始化开始");
                    }

                    @Override
                    public void initFailed() {
                        showMessage("百度导航引擎初始化失败");
                    }

                }, null, ttsHandler, null);

    }

    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        // The folder is created if it is missing; an exception while creating it makes initDirs
        // return false.
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private String getSdcardDir() {
        // A path is returned only when the storage state is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        /**
         * The start node that onJumpToNavigator forwards to the guide activity.
         */
        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Checks for an existing guide screen so that a second one is not stacked on top.
            for (Activity ac : activityList) {

                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

                    return;
                }
            }
            Intent intent = new Intent(WashCarCompanyInforActivity.this,
                    BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(WashCarCompanyInforActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }

    }

    // 设置导航的相关配置：日夜模式、路况条、语音、实时路况
    private void initSetting() {
        BNaviSettingManager.setDayNightMode(2);
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    private void routeplanToNavi() {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        Intent intent = getIntent();
        // Strings from WashCarCompanyActivity. Double.valueOf throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        String longitude = intent.getStringExtra("longitude");
        String latitude = intent.getStringExtra("latitude");
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hm = (HashMap<String, Object>) this.getIntent().getSerializableExtra("carInfor");
        if (hm != null) {
            // Both point_x and point_y must be present. Otherwise no nodes are built and the click
            // has no effect.
            if (hm.get("point_x") != null && hm.get("point_y") != null) {
                // 起点
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude),
                        null, null, BNRoutePlanNode.CoordinateType.BD09LL);
                // 终点
                Double endLongitude = Double.valueOf(hm.get("point_x").toString());
                Double endLatitude = Double.valueOf(hm.get("point_y").toString());
                // Both nodes are built with the BD09LL coordinate type.
                eNode = new BNRoutePlanNode(endLongitude, endLatitude,
                        null, null, BNRoutePlanNode.CoordinateType.BD09LL);
            }
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The list order is start, then destination. The listener receives only the start
            // node.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
                    new DemoRoutePlanListener(sNode));
        }
    }

    @Override
    public void setWaitNumber(String waitNumber) {
        // Replaces the whole text, so the "等待人数:" prefix written by initData is not kept.
        TVWaitCount.setText(waitNumber);
    }
}
