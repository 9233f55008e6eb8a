/*
 * Opens the wash-shop list from the home grid with a chosen last known location and district,
 * answers the location permission request itself, and checks the shop list, search, the detail
 * screen and the navigation button. openShops sets the shops and asked fields and answer() replies
 * with them, so they are called in that order. showsLocationPermissionAndNoShopErrors reopens the
 * screen three times within one test. The location reaches the screen through LocationClient,
 * which reads Android's last known location and asks the shared Geocoder for the district.
 */
package com.talrazo.atywashcarclient;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.talrazo.atywashcarclient.activity.home.BNDemoGuideActivity;
import com.talrazo.atywashcarclient.activity.home.MainActivity;
import com.talrazo.atywashcarclient.activity.home.WashCarCompanyActivity;
import com.talrazo.atywashcarclient.activity.home.WashCarCompanyInforActivity;
import com.talrazo.svprogresshud.SVProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WashShopsTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private WashCarCompanyActivity shops;
	private String[] asked;

	/** Taps 洗车网点 on the home screen of a device in the district (at 116.48,39.92 if fix) whose user has not yet allowed location. */
	private void openShops(boolean fix, String district) {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		String[] declared = info.requestedPermissions;
		// The declared permissions are emptied while the screen opens and put back once its
		// request is captured, so later steps see the declared list again.
		info.requestedPermissions = new String[0];
		if (fix) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLongitude(116.48);
			l.setLatitude(39.92);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		}
		Address address = new Address(Locale.CHINA);
		address.setSubLocality(district);
		// getGeocoder hands out one Geocoder for the process, so the address set here is the one
		// the location lookup finds; its sub-locality becomes the district.
		shadowOf(LocationClient.getGeocoder(app)).setFromLocation(List.of(address));
		MainActivity main = start(MainActivity.class);
		GridView grid = main.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shops = next(main);
		// The screen asks with request code 200, which answer() sends back.
		assertEquals(200, shadowOf(shops).getLastRequestedPermission().requestCode);
		asked = shadowOf(shops).getLastRequestedPermission().requestedPermissions;
		info.requestedPermissions = declared;
	}

	private void answer(boolean grant) {
		// A new int array holds zeros, which is PERMISSION_GRANTED, so a grant only needs the
		// permissions recorded as granted; a denial fills every slot with PERMISSION_DENIED.
		int[] results = new int[asked.length];
		if (grant) {
			shadowOf(app).grantPermissions(asked);
		} else {
			Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		}
		shops.onRequestPermissionsResult(200, asked, results);
	}

	private ListView shopList() {
		ListView list = shops.findViewById(R.id.LVCarShop);
		waitFor(() -> list.getAdapter() != null);
		// Measuring and laying out at 480 by 2000 gives the list child views for its rows, which
		// getChildAt then reads.
		list.measure(480, 2000);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String row(View row) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[]{R.id.TVShopName, R.id.TVDistince, R.id.TVPhoneNumber, R.id.TVAddress, R.id.TVWaitCount, R.id.TVWashSpace}) {
			s.append(text(row, id)).append('|');
		}
		return s.toString();
	}

	private static void waitForImage(View view, int id) {
		waitFor(() -> ((ImageView) view.findViewById(id)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void listsDistrictShopsNearestFirstThenSearchesByName() {
		openShops(true, "朝阳区");
		answer(true);
		ListView list = shopList();
		// The district has three shops, nearest first: 团结湖店 at 0.70 km from the fix, then 呼家楼店 and
		// 朝阳公园店.
		assertEquals(3, list.getChildCount());
		assertFalse(SVProgressHUD.isShowing(shops));
		assertEquals("泰宇洗车团结湖店|0.70km|电话:010-65001002|北京市朝阳区团结湖路12号|收费:30.0/次|洗车位:4个|", row(list.getChildAt(0)));
		assertEquals("泰宇洗车呼家楼店", text(list.getChildAt(1), R.id.TVShopName));
		assertEquals("泰宇洗车朝阳公园店", text(list.getChildAt(2), R.id.TVShopName));
		waitForImage(list.getChildAt(0), R.id.IVComImage);

		type(shops, R.id.ETQuery, "中关村");
		tap(shops, R.id.Query);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The search result is read through getView, because the list is not laid out again after
		// the search.
		assertEquals("泰宇洗车中关村店|15.63km|电话:010-62001004|北京市海淀区中关村大街27号|收费:35.0/次|洗车位:5个|",
				row(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void showsLocationPermissionAndNoShopErrors() {
		openShops(false, "朝阳区");
		answer(true);
		// Without a fix the location client reports a criteria error, which the screen shows as
		// this toast.
		waitForToast("定位失败，请检查定位服务是否开启");
		assertFalse(SVProgressHUD.isShowing(shops));

		openShops(true, "朝阳区");
		answer(false);
		assertEquals("授权不通过", ShadowToast.getTextOfLatestToast());

		// A district without shops gives its own toast, and a search that matches nothing gives
		// another.
		openShops(true, "西城区");
		answer(true);
		waitForToast("该区域暂无洗车网点");
		type(shops, R.id.ETQuery, "不存在");
		tap(shops, R.id.Query);
		waitForToast("没有找到该洗车网点");
	}

	private WashCarCompanyInforActivity openDetail() {
		openShops(true, "朝阳区");
		answer(true);
		ListView list = shopList();
		// Child 1 is 呼家楼店, whose detail this opens.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return next(shops);
	}

	@Test
	public void detailShowsShopAndItsWaitingCount() {
		WashCarCompanyInforActivity detail = openDetail();
		View screen = detail.getWindow().getDecorView();
		assertEquals("泰宇洗车呼家楼店", text(screen, R.id.TVCarShop));
		assertEquals("详细地址:北京市朝阳区东三环中路39号", text(screen, R.id.TVAddress));
		assertEquals("负责人:王强", text(screen, R.id.TVPic));
		assertEquals("负责人手机号:13800000001", text(screen, R.id.TVPicMobile));
		assertEquals("洗车位:6个", text(screen, R.id.TVCarLocationNum));
		// The waiting count arrives after the rest of the detail, so the test waits for it.
		waitFor(() -> "3".equals(text(screen, R.id.TVWaitCount)));
		waitForImage(screen, R.id.IVCarShop);
		// 没有外部存储: 不初始化导航
		Button go = detail.findViewById(R.id.BtnGo);
		assertFalse(go.isEnabled());
		assertEquals("正在初始化导航", go.getText().toString());
	}

	@Test
	public void navigationPlansFromFixAndOpensGuideOnce() {
		// With external storage mounted, navigation is set up and the button turns into 导航去.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WashCarCompanyInforActivity detail = openDetail();
		Button go = detail.findViewById(R.id.BtnGo);
		waitFor(go::isEnabled);
		assertEquals("导航去", go.getText().toString());
		// showedToast searches every toast shown so far, not only the latest.
		assertTrue(ShadowToast.showedToast("key校验失败, 无法连接授权服务器"));

		tap(detail, R.id.BtnGo);
		ActivityController<BNDemoGuideActivity> guide =
				Robolectric.buildActivity(BNDemoGuideActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		// The guide starts from the fix, 116.48 and 39.92.
		assertEquals("起点经度:116.48\n起点纬度:39.92", text(guide.get().getWindow().getDecorView(), R.id.TVRoute));
		shadowOf(detail).clearNextStartedActivities();
		// This second tap comes while the first guide is still open and starts nothing; the guide
		// is destroyed only afterwards.
		tap(detail, R.id.BtnGo);
		guide.destroy();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
