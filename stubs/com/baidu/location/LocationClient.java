// Stand-in for Baidu's LocationClient (a device service): reports Android's last known location
// and the Geocoder's district, once per start(), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static Geocoder geocoder;
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	// One Geocoder for the process, so that a host can give it addresses (Robolectric's ShadowGeocoder
	// keeps them per instance).
	public static synchronized Geocoder getGeocoder(Context context) {
		if (geocoder == null) {
			geocoder = new Geocoder(context.getApplicationContext());
		}
		return geocoder;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}

	/**
	 * Fills the district on every fix from the shared Geocoder, taking the locality when there is
	 * no sub-locality; Baidu's client gives address fields only when address lookup is turned on
	 * in its options.
	 */
	private BDLocation locate() {
		BDLocation result = new BDLocation();
		Location fix = lastKnown();
		if (fix == null) {
			result.setLocType(BDLocation.TypeCriteriaException);
			return result;
		}
		result.setLatitude(fix.getLatitude());
		result.setLongitude(fix.getLongitude());
		result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		try {
			List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				result.setDistrict(a.getSubLocality() != null ? a.getSubLocality() : a.getLocality());
			}
		} catch (IOException e) {
			// 无地址时只报坐标
		}
		return result;
	}

	private Location lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.GPS_PROVIDER);
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		providers.addAll(lm.getProviders(true));
		for (String p : providers) {
			try {
				Location fix = lm.getLastKnownLocation(p);
				if (fix != null) {
					return fix;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// 无权限或无此定位源
			}
		}
		return null;
	}
}
