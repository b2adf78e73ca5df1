/*
 * Splash screen that picks the site used across the app and then opens the main screen. onCreate
 * stores a default site id and name in globals and preferences, records the screen width and
 * requests the site list. A good non-empty list starts network location, and each fix replaces the
 * default with the site whose name matches the located city. Every outcome of the request
 * (success, empty list or error) calls init, which after 2000 ms stops location and opens
 * MainActivity. onResume also registers the push notification builder and keeps any content from a
 * notification that launched the app.
 */
package com.sysazo.renrenwan.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.bean.StationBean;
import com.sysazo.renrenwan.bean.StationBeanList;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 启动页面
 * 
 */
public class SplashActivity extends BaseActivity implements
		AMapLocationListener {
	/** 延时进入的时间 */
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	/** 存储的内存名称 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/** 是否是第一次进行App **/
	boolean isFirstIn = false;
	private LocationManagerProxy mAMapLocManager = null;
	private ArrayList<StationBean> stationArr;
	/**
	 * Set to false on the first matching site and never reset, so later fixes that match nothing
	 * keep the earlier match instead of reverting to the default.
	 */
	boolean isHave = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default is saved before the request, so every failure path still leaves a site in
		// globals and preferences.
		GlobalConstants.GLOBAL_SITE_ID = "26";
		GlobalConstants.GLOBAL_SITE_NAME = "北京";
		saveAdress("26", "北京");

		// 获取站点列表
		String url = URL + "/site/new_list";
		GlobalConstants.WIDTH = ((WindowManager) getApplication().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		getData(url, 1);

	}

	private void getData(String url, final int index) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Labels the failure for the toast; an error of any other type leaves the
						// label empty.
						String info = "";
						if (error instanceof TimeoutError) {
							info = "TimeoutError";
						} else if (error instanceof NetworkError) {
							info = "NetworkError";

							Log.i("roman", "" + error.toString());
							if (error.networkResponse == null) {
								Log.i("roman", "空");
							}

							NetworkResponse response = error.networkResponse;

							if (response != null) {
								// For a network error that carries a response, its status code is
								// added to the label.
								info += response.statusCode;
								switch (response.statusCode) {
								case 401:
									info += "404";
									break;
								case 404:
									info += "404";
									break;
								case 422:
									info += "404";
									break;
								default:
									break;
								}
							}
						} else if (error instanceof ServerError) {
							info = "ServerError";
						}
						Toast.makeText(SplashActivity.this,
								"网络连接错误" + info, Toast.LENGTH_LONG).show();

						// A failed request still moves on to the main screen with the default
						// site.
						init();
					}

				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			StationBeanList station = gson.fromJson(response,
					StationBeanList.class);
			if (station.getStatus().equals("0")) {
				stationArr = station.getData();
				if (stationArr != null && stationArr.size() > 0) {
					// Location starts only here, so stationArr is non-null and non-empty whenever
					// a fix is handled; updates come from the network provider with 5000 ms and 10
					// m as the request interval and distance.
					mAMapLocManager = LocationManagerProxy.getInstance(this);
					mAMapLocManager.requestLocationData(LocationProviderProxy.AMapNetwork, 5000, 10, this);
					// init runs at once, so fixes only count while its 2000 ms delay runs;
					// stopLocation then ends them.
					init();
				} else {
					// With an empty list or a non-zero status the splash still moves on to the
					// main screen, keeping the default site, as on a network error.
					Toast.makeText(SplashActivity.this, "没有数据", Toast.LENGTH_LONG).show();
					init();
				}
			} else {
				Toast.makeText(SplashActivity.this, "没有数据", Toast.LENGTH_LONG).show();
				init();
			}
			break;
		}
	}

	/**
	 * The plain platform location callbacks are part of the listener interface and do nothing;
	 * only the AMapLocation overload below is used.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {

		if (aLocation != null) {
			// 纬度
			GlobalConstants.MYLATITUDE = aLocation.getLatitude();
			// 经度
			GlobalConstants.MYLONGITUDE = aLocation.getLongitude();

			Log.i("rrm", GlobalConstants.MYLATITUDE + "  " + GlobalConstants.MYLONGITUDE);
			// A null city becomes an empty string, which yields a null cityStr below.
			String cityQian = aLocation.getCity() == null ? "" : aLocation.getCity().trim();
			// The last character of the city name is dropped before comparing with the site names,
			// which are trimmed the same way. A fix without a city name matches no site.
			String cityStr = cityQian.length() > 0 ? cityQian.substring(0, cityQian.length() - 1) : null;
			// Every site is checked, so if several match, the last one wins. Example: a located
			// city "北京市" and a site name "北京市" both trim to "北京" and match.
			for (int i = 0; i < stationArr.size(); i++) {
				String city = stationArr.get(i).getSite_name();
				// Site names need at least one character for this substring.
				String parentStr = city.substring(0, city.length() - 1);
				if (parentStr.equals(cityStr)) {
					isHave = false;
					GlobalConstants.GLOBAL_SITE_ID = stationArr.get(i).getSite_id();
					// The stored global name also drops the last character, and saveAdress writes
					// that shortened name.
					GlobalConstants.GLOBAL_SITE_NAME = stationArr.get(i).getSite_name()
							.substring(
									0,
									stationArr.get(i).getSite_name().length() - 1);
					saveAdress(GlobalConstants.GLOBAL_SITE_ID, GlobalConstants.GLOBAL_SITE_NAME);
				}
			}
			// If neither this fix nor any earlier one matched a site, the default site is written
			// again.
			if (isHave) {
				GlobalConstants.GLOBAL_SITE_ID = "26";
				GlobalConstants.GLOBAL_SITE_NAME = "北京";
				saveAdress("26", "北京");
			}
		}
	}

	private void init() {
		// 读取SharedPreferences中需要的数据
		// 使用getSharedPreferences(SHAREDPREFERENCES_NAME,
		// MODE_PRIVATE)方法获得SharedPreferences对象
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Location is stopped before leaving, so no fix changes the site after the main
				// screen has started.
				stopLocation();
				if (!isFirstIn) {
					goHome();
				} else {
					goGuide();
				}
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	/**
	 * 跳转到Home
	 */
	private void goHome() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		SplashActivity.this.finish();
	}

	/**
	 * 首次进入时跳转，同样进入主页
	 */
	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		SplashActivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在启动app时调用该方法获取启动时带出的信息
		XGPushClickedResult xgpcr = XGPushManager.onActivityStarted(this);
		XGBasicPushNotificationBuilder build = new XGBasicPushNotificationBuilder();
		// Notifications built this way are removed when tapped, and the builder is registered
		// under id 1.
		build.setFlags(Notification.FLAG_AUTO_CANCEL).buildNotification(this);
		XGPushManager.setPushNotificationBuilder(this, 1, build);
		if (xgpcr != null) {// 当app被从被关闭状态中移出，此时如果有通知拉起app，Intent中会带有注信息
			GlobalConstants.CustomContent = xgpcr.getCustomContent();
			GlobalConstants.isCustomContsent = true;
		}
	}

	private void saveAdress(String siteID, String siteName) {
		SharedPreferences preferences = getSharedPreferences("stationinfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("stationid", siteID);
		editor.putString("stationname", siteName);
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();
	}

	/**
	 * Called from both onPause and the delayed runnable; because the field is nulled, only the
	 * first call reaches the manager.
	 */
	private void stopLocation() {
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		mAMapLocManager = null;
	}

}
