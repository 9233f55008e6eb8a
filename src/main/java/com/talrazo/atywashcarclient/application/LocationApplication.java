/*
 * Application object that runs Baidu location and passes each result to the one ILocation callback
 * set by the current screen. The tag is only stored for callers to read back.
 */
package com.talrazo.atywashcarclient.application;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.talrazo.atywashcarclient.inter.ILocation;

/**
 * 定位：结果交给当前界面的回调
 */
public class LocationApplication extends Application {
	private LocationClient locationClient;
	private ILocation locationCallBack;
	private int tag;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setLocationCallBack(ILocation locationCallBack) {
		this.locationCallBack = locationCallBack;
	}

	public void startLocation() {
		// setLocationCallBack must be called first, or this throws on a null callback.
		locationCallBack.locationStart();
		// The client and its listener are made on the first start only, so later starts reuse them
		// and never add a second listener.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// Only GPS and network fixes count as success. A null location or any other
					// type gets the error text.
					if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
							|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
						// The listener reads the field when a result arrives, so it goes to
						// whichever callback was set last.
						locationCallBack.locationSucess(location);
					} else {
						locationCallBack.locationError("定位失败，请检查定位服务是否开启");
					}
				}
			});
		}
		locationClient.start();
	}

	public void stopLocation() {
		// Stopping before any start does nothing.
		if (locationClient != null) {
			locationClient.stop();
		}
	}
}
