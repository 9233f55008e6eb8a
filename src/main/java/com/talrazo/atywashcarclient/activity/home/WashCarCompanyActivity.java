/*
 * Lists car-wash companies near the device's current location, or the ones matching a typed name,
 * and opens the detail screen for a tapped entry. Every search starts by setting a tag on the
 * shared LocationApplication, registering this activity as its location callback, and starting
 * location after a runtime permission check. When a fix arrives, locationSucess stores it in
 * locObj, stops location and reads the tag: tag 1 searches by carCompanyName, any other value
 * searches by the fix's district. displayCarCompany binds the resulting list of maps to the
 * ListView. An item click forwards that map and locObj's coordinates to
 * WashCarCompanyInforActivity.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.baidu.location.BDLocation;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.application.LocationApplication;
import com.talrazo.atywashcarclient.baseview.home.AMainView;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.inter.ILocation;
import com.talrazo.atywashcarclient.presenter.home.MainPresenter;
import com.talrazo.common.util.StringTools;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_wash_car_company)
public class WashCarCompanyActivity extends AMainView implements ILocation {
    /**
     * Shared application object; its tag and registered callback decide which query the next
     * location fix triggers.
     */
    private LocationApplication locationApplication;
    /**
     * Last successful fix. It stays null until locationSucess runs, and onItemClick reads it for
     * the coordinates it forwards.
     */
    private BDLocation locObj = null;
    @ViewInject(R.id.LVCarShop)
    private ListView lvCarShop;
    @ViewInject(R.id.ETQuery)
    private EditText ETQuery;
    /**
     * 查询的洗车公司的名称
     */
    private String carCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationApplication = (LocationApplication) getApplication();
        // Tag 0 makes locationSucess run the nearby-by-district query rather than a name search.
        locationApplication.setTag(0);
        locationApplication.setLocationCallBack(this);
        try {
            // Type 1 is the only case that builds a permission list.
            ApplicationStart(1);
        } catch (Exception e) {
            reportError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationApplication != null) {
            // Resets the tag so a fix after returning to this screen runs the district query, not
            // a name search left over from Query.
            locationApplication.setTag(0);
        }
    }

    @OnClick(R.id.Query)
    public void Query(View v) {
        carCompanyName=ETQuery.getText().toString().trim();
        // A search starts only when StringTools.isEmploy returns false for the trimmed text;
        // otherwise the click does nothing.
        if (!StringTools.isEmploy(carCompanyName)) {
            try {
                LocationApplication locationApplication = (LocationApplication) getApplication();
                // Tag 1 makes locationSucess call getCarCompanyName with carCompanyName. A new fix
                // is requested because the name search also sends coordinates.
                locationApplication.setTag(1);
                locationApplication.setLocationCallBack(this);
                ApplicationStart(1);
            } catch (Exception ex) {
                reportError(ex);
            }
        }
    }

    @OnClick(R.id.back)
    public void back(View v) {
        finish();
    }

    @OnItemClick(R.id.LVCarShop)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are the HashMaps that displayCarCompany handed to the SimpleAdapter.
        Object obj = parent.getAdapter().getItem(position);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hm = (HashMap<String, Object>) obj;
        // Coordinates travel as strings; the detail screen reads them with getStringExtra and
        // parses them with Double.valueOf when planning a route.
        String longitude = String.valueOf(locObj.getLongitude());
        String latitude = String.valueOf(locObj.getLatitude());
        Intent intent = new Intent();
        intent.setClass(this, WashCarCompanyInforActivity.class);
        intent.putExtra("carInfor", hm);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);
    }

    @Override
    public void reportError(Throwable throwable) {
        MobclickAgent.reportError(this, throwable);
    }

    @Override
    public void getCarCompany(Double longitude,Double latitude,String area) {
        try {
            // Each request builds a new MainPresenter bound to this view.
            new MainPresenter(this).getCarCompany(longitude,latitude,area);
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    @Override
    public void getCarCompanyName(Double longitude, Double latitude, String companyName) {
        try {
            new MainPresenter(this).getCarCompanyByName(longitude,latitude,companyName);
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    @Override
    public void displayCarCompany(ArrayList<HashMap<String, Object>> list) {
        try {
            // Keys pair with view ids by position, so "comImage" fills IVComImage and "washSpace"
            // fills TVWashSpace. Both arrays must keep the same order and length.
            String[] from = {"comImage","name","distance","comPhone","address","washingCount","washSpace"};
            SimpleAdapter listItemAdapter = new SimpleAdapter(this,list,
                    R.layout.list_wash_car_shop,
                    from,new int[]{R.id.IVComImage,R.id.TVShopName,R.id.TVDistince,R.id.TVPhoneNumber,R.id.TVAddress,R.id.TVWaitCount,R.id.TVWashSpace}
            );
            final AQuery aq = new AQuery(this);
            listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data,
                                            String textRepresentation) {
                    // Returning true tells SimpleAdapter the view is already handled. Only
                    // ImageViews are taken over, and text views get false so the adapter sets
                    // their text itself. A null or empty image value leaves the ImageView
                    // unchanged.
                    if ((view instanceof ImageView)  ) {
                        ImageView iv = (ImageView) view;
                        if( data != null && !StringTools.isEmploy(data.toString())) {
                            // The image URL is HttpCommon.imagePath followed by the row's comImage
                            // value, loaded through AQuery.
                            aq.id(iv).image(HttpCommon.imagePath + data);
                        }
                        return true;
                    } else {
                        return false;
                    }

                }
            });
            lvCarShop.setAdapter(listItemAdapter);
        } catch (Exception ex) {
            reportError(ex);
        }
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
        locObj = location;
        try {
            // Location is stopped first, so one fix triggers exactly one query.
            locationApplication.stopLocation();
            switch (((LocationApplication) getApplication()).getTag()) {
                case 1:
                    // Tag 1 comes only from Query.
                    getCarCompanyName(location.getLongitude(),location.getLatitude(),carCompanyName);
                    break;
                default:
                    // The default branch covers tag 0, set in onCreate and onResume, and searches
                    // by the fix's district.
                    getCarCompany(location.getLongitude(),location.getLatitude(),location.getDistrict());
                    break;
            }
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    public void ApplicationStart(int type) {
        // Below Android M, permissions are granted at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] location_PERMISSIONS;
            switch (type) {
                case 1:
                    location_PERMISSIONS = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                    };
                    break;
                default:
                    location_PERMISSIONS = null;
                    break;
            }
            // If every permission is already granted, location starts now. Otherwise the request
            // uses code 200, and onRequestPermissionsResult starts location once the user grants
            // it.
            if (showSetPermission(location_PERMISSIONS)) {
                locationApplication.startLocation();
            } else {
                ActivityCompat.requestPermissions(this, location_PERMISSIONS, 200);
            }
        } else {
            locationApplication.startLocation();
        }
    }

    /**
     * Checks each permission against this package through PackageManager and returns false at the
     * first one that is not granted.
     */
    private boolean showSetPermission(String[] PERMISSIONS_CONTACT) {
        PackageManager pm = this.getPackageManager();
        for (String auth : PERMISSIONS_CONTACT) {
            boolean result = (pm.checkPermission(auth, this.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        // Code 200 matches the request sent by ApplicationStart; other codes go to the superclass.
        if (requestCode == 200) {
            if (verifyPermissions(grantResults)) {
                locationApplication.startLocation();
            } else {
                Toast.makeText(this.getApplicationContext(), "授权不通过", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限检查方法，false代表没有该权限，ture代表有该权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as returned when the request is cancelled, counts as not granted.
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this.getApplicationContext(), "授权不通过", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
