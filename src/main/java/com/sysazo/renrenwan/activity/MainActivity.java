/*
 * Runs the app's five-tab main screen and its start-up work: analytics setup, restoring a saved
 * station and login from shared preferences into GlobalConstants, chat sign-in, creating a local
 * SQLite table, and push registration. onCreate calls these in a fixed order, so initData has set
 * the global token and user id before the tabs and click handlers exist. onClick later reads that
 * token to decide whether the mine tab opens or the login screen starts. A row of five buttons
 * drives the TabHost: each click switches the tab by tag and swaps backgrounds so only the chosen
 * button shows its highlighted drawable.
 */
package com.sysazo.renrenwan.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends TabActivity implements View.OnClickListener {

	private TabHost mth;
	private MainApplication mainapplication = MainApplication.getInstance();
	private Gson gson = MainApplication.getGson();
	/**
	 * Set to this activity in onCreate, so it refers to the most recently created instance.
	 */
	public static Activity main;
	private Button radio_button, radio_button0, radio_button1, radio_button2,
			radio_button3;
	public static LinearLayout main_bottom;
	RequestQueue mQueue;
	/**
	 * Built when the instance is constructed, before onCreate and initData run, so it holds
	 * whatever GlobalConstants.UID was at that moment.
	 */
	String url = GlobalConstants.CONFIG_URL + "/membership/get_info?"
			+ "account_id=" + GlobalConstants.UID;

	private Context context;
	private SQLiteDatabase db;

	/**
	 * Returned by getInstance; null until the first onCreate, then the latest created instance.
	 */
	private static MainActivity sInstance;

	// 首页|地图|广播|信息|主页
	private static final String TAB_HOME = "首页";
	private static final String TAB_MAP = "地图";
	private static final String TAB_BROADCAST = "广播";
	private static final String TAB_MESSAGE = "信息";
	private static final String TAB_MINE = "主页";
	/**
	 * These three values are applied in onCreate: appkey and channel to the analytics config,
	 * app_id copied into GlobalConstants.APP_ID.
	 */
	private String appkey = "YOUR_UMENG_APP_KEY";
	private String channel = "huawei";
	private int app_id = 10 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main = this;
		context = this;

		// 统计
		MobclickAgent.setDebugMode(true);
		AnalyticsConfig.setAppkey(this, appkey);
		AnalyticsConfig.setChannel(channel);
		
		GlobalConstants.APP_ID = app_id;

		sInstance = this;

		// 初始化请求队列
		mQueue = Volley.newRequestQueue(this);

		radio_button = (Button) this.findViewById(R.id.radio_button);
		radio_button0 = (Button) this.findViewById(R.id.radio_button0);
		radio_button1 = (Button) this.findViewById(R.id.radio_button1);
		radio_button2 = (Button) this.findViewById(R.id.radio_button2);
		radio_button3 = (Button) this.findViewById(R.id.radio_button3);

		// Stores the buttons in GlobalConstants so code holding no reference to this activity can
		// reach the tab buttons.
		GlobalConstants.radio_button = radio_button;
		GlobalConstants.radio_button0 = radio_button0;
		GlobalConstants.radio_button1 = radio_button1;
		GlobalConstants.radio_button2 = radio_button2;
		GlobalConstants.radio_button3 = radio_button3;

		// The map tab is added first in init, so the TabHost shows it at start; its button is
		// disabled and highlighted to match, as onClick does for the map case.
		radio_button.setEnabled(false);
		radio_button.setBackgroundResource(R.drawable.map_ax);
		GlobalConstants.CAT_ID = "20";
		GlobalConstants.SITE_ID = "26";

		main_bottom = (LinearLayout) findViewById(R.id.main_bottom);
		// initData must come first: it fills TOKEN, UID and the chat credentials that loginEaseMob
		// and onClick rely on; init must precede clickevent because the handlers use mth.
		initData();
		initDatabase();
		init();

		clickevent();

		initXG();

	}

	private void initDatabase() {
		// 创建数据库及表
		db = createDatabase();
		// createTable closes the database, so after this call the db field holds a closed handle.
		createTable(db);

	}

	// 数据库相关值

	private SQLiteDatabase createDatabase() {
		// Opens dzjv.db in the app's private files directory, creating the file if absent.
		return SQLiteDatabase.openOrCreateDatabase(
				context.getFilesDir().getAbsolutePath() + "/dzjv.db", null);
	}

	private void createTable(SQLiteDatabase db) {
		// 广播点赞表 使用 _id uid bid zannumber
		boolean broadcast = hasTable("BrocastTbl");
		// The table is created only when it is absent. The database is closed either way.
		if (!broadcast) {
			String sql = " create table BrocastTbl(_id integer primary key autoincrement,uid text,bid text,zannumber text)";
			db.execSQL(sql);
		}
		db.close();

	}

	public boolean hasTable(String table_name) {
		boolean result = false;
		// Any exception is swallowed and the method returns false; with the database already
		// closed by createTable, later calls end up here.
		try {
			// Counts sqlite_master entries of type table with the trimmed name; the name is bound
			// as a parameter, not concatenated.
			String sql_table = "select count(*) as c from Sqlite_master    where type='table' and name = ?";
			Cursor cur = db.rawQuery(sql_table,
					new String[] { table_name.trim() });
			// For example, hasTable("BrocastTbl") after the table exists reads a count of 1 and
			// returns true; an unknown name gives 0 and false.
			if (cur.moveToNext()) {
				int count = cur.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cur.close();
		} catch (Exception e) {
		}
		return result;
	}

	// 信鸽推出的初始化代码
	private void initXG() {

		// 获取Context
		Context context = getApplicationContext();

		// Uses the application context rather than the activity, so registration and the service
		// are not bound to this activity's lifetime.
		XGPushManager.registerPush(context);

		// 开启信鸽的服务
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);

	}

	private void initData() {
		SharedPreferences tokenPreferences = getSharedPreferences("oldtoken",
				Context.MODE_PRIVATE);
		SharedPreferences stationPreferences = getSharedPreferences(
				"stationinfo", Context.MODE_PRIVATE);
		if (stationPreferences != null) {
			String stationid = stationPreferences.getString("stationid", "");
			String stationname = stationPreferences
					.getString("stationname", "");
			// Empty strings, the default for missing keys, leave the global station id and name
			// unchanged.
			if (stationid != null && !stationid.equals("")) {
				GlobalConstants.GLOBAL_SITE_ID = stationid;
				Log.i("phpp", " SharedPreferences" + stationid);
			}
			if (stationname != null && !stationname.equals("")) {
				GlobalConstants.GLOBAL_SITE_NAME = stationname;
			}
		}

		if (tokenPreferences != null) {
			String oldtoken = tokenPreferences.getString("oldtoken", "");
			// A non-empty "oldtoken" flag marks that the app has launched before; only then is the
			// saved login restored. On the very first launch the flag is empty, so the else branch
			// clears the login and writes the flag, and the next launch takes this branch.
			if (oldtoken != null && !oldtoken.equals("")) {
				SharedPreferences preferences = getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE);
				String token = preferences.getString("token", "");
				String userid = preferences.getString("userid", "");
				String ring_letter_id = preferences.getString(
						"ring_letter_id", "");
				String ring_letter_passwd = preferences.getString(
						"ring_letter_passwd", "");
				String headimgurl = preferences.getString("headimgurl", "");
				// The login is restored only when both token and user id are non-empty; otherwise
				// TOKEN and UID keep their current global values.
				if (!token.equals("") && !userid.equals("")) {
					GlobalConstants.TOKEN = token;
					GlobalConstants.UID = userid;
					GlobalConstants.RING_LETTER_ID = ring_letter_id;
					GlobalConstants.RING_LETTER_PASSWD = ring_letter_passwd;
					GlobalConstants.headimgurl = headimgurl;

				}
				// Copies the avatar URL even when token or user id is missing.
				if (!headimgurl.equals("")) {
					GlobalConstants.headimgurl = headimgurl;
				}

			} else {
				GlobalConstants.TOKEN = "";
				GlobalConstants.UID = "";
				GlobalConstants.headimgurl = "";

				// commit writes synchronously, so the flag is stored before onCreate continues.
				SharedPreferences.Editor editor = tokenPreferences.edit();
				editor.putString("oldtoken", "oldtoken");
				editor.commit();
			}

		}

		// 环信登录
		loginEaseMob();
	}

	/**
	 * Signs in to the chat with the stored account: at start, and after a login (LoginAcitivity).
	 */
	public static void loginEaseMob() {
		// Skips sign-in when either credential is null or empty, as after a first launch.
		if (GlobalConstants.RING_LETTER_ID != null
				&& !GlobalConstants.RING_LETTER_ID.equals("")
				&& GlobalConstants.RING_LETTER_PASSWD != null
				&& !GlobalConstants.RING_LETTER_PASSWD.equals("")) {
			EMChatManager.getInstance().login(
					GlobalConstants.RING_LETTER_ID,
					GlobalConstants.RING_LETTER_PASSWD, new EMCallBack() {

						@Override
						public void onSuccess() {
							Log.i("roman", "环信登录成功");

							// Groups and conversations are loaded only after a successful sign-in;
							// progress and errors are ignored, so a failed sign-in leaves nothing
							// loaded.
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();

						}

						@Override
						public void onProgress(int progress, String status) {

						}

						@Override
						public void onError(int code, String message) {

						}
					});
		}
	}

	/**
	 * Synchronized on the class, but the field itself is written in onCreate without that lock.
	 */
	public static synchronized MainActivity getInstance() {
		return sInstance;
	}

	private void clickevent() {
		// All five buttons share this activity as listener; onClick tells them apart by view id.
		findViewById(R.id.radio_button).setOnClickListener(this);
		findViewById(R.id.radio_button0).setOnClickListener(this);
		findViewById(R.id.radio_button1).setOnClickListener(this);
		findViewById(R.id.radio_button2).setOnClickListener(this);
		findViewById(R.id.radio_button3).setOnClickListener(this);
	}

	private void init() {
		// Tab初始化

		mth = getTabHost();

		// Tags double as indicator labels and are what onClick passes to setCurrentTabByTag, so a
		// tag change must be made in both places.
		TabHost.TabSpec ts0 = mth.newTabSpec(TAB_MAP).setIndicator(TAB_MAP);
		ts0.setContent(new Intent(this, AddressMapActivity.class));
		mth.addTab(ts0);

		TabHost.TabSpec ts1 = mth.newTabSpec(TAB_HOME).setIndicator(TAB_HOME);
		ts1.setContent(new Intent(this, Home_Page.class));
		mth.addTab(ts1);

		TabHost.TabSpec ts2 = mth.newTabSpec(TAB_BROADCAST).setIndicator(
				TAB_BROADCAST);
		ts2.setContent(new Intent(this, Broadcast_page.class));
		mth.addTab(ts2);

		TabHost.TabSpec ts3 = mth.newTabSpec(TAB_MESSAGE).setIndicator(
				TAB_MESSAGE);
		ts3.setContent(new Intent(this, CommunityMessageQueue.class));
		mth.addTab(ts3);

		TabHost.TabSpec ts5 = mth.newTabSpec(TAB_MINE).setIndicator(TAB_MINE);
		ts5.setContent(new Intent(this, Mine_Page.class));
		mth.addTab(ts5);
	}

	@Override
	public void onClick(View v) {

		// Each case resets all five backgrounds, highlighting only the chosen button, so switching
		// from any tab leaves one highlighted drawable.
		switch (v.getId()) {
		case R.id.radio_button:
			// Disabling the map button while its tab is shown makes a repeat tap do nothing; every
			// other case re-enables it.
			radio_button.setEnabled(false);
			radio_button.setBackgroundResource(R.drawable.map_ax);
			radio_button0.setBackgroundResource(R.drawable.homepage);
			radio_button1.setBackgroundResource(R.drawable.broadcast);
			radio_button2.setBackgroundResource(R.drawable.mine);
			radio_button3.setBackgroundResource(R.drawable.message);
			mth.setCurrentTabByTag(TAB_MAP);
			break;

		case R.id.radio_button0:
			radio_button.setEnabled(true);
			radio_button.setBackgroundResource(R.drawable.map);
			radio_button0.setBackgroundResource(R.drawable.home_ax);
			radio_button1.setBackgroundResource(R.drawable.broadcast);
			radio_button2.setBackgroundResource(R.drawable.mine);
			radio_button3.setBackgroundResource(R.drawable.message);
			mth.setCurrentTabByTag(TAB_HOME);
			break;
		case R.id.radio_button1:
			radio_button.setEnabled(true);
			radio_button.setBackgroundResource(R.drawable.map);
			radio_button0.setBackgroundResource(R.drawable.homepage);
			radio_button1.setBackgroundResource(R.drawable.broadcast_ax);
			radio_button2.setBackgroundResource(R.drawable.mine);
			radio_button3.setBackgroundResource(R.drawable.message);
			mth.setCurrentTabByTag(TAB_BROADCAST);
			break;

		case R.id.radio_button3:
			radio_button.setEnabled(true);
			radio_button.setBackgroundResource(R.drawable.map);
			radio_button0.setBackgroundResource(R.drawable.homepage);
			radio_button1.setBackgroundResource(R.drawable.broadcast);
			radio_button2.setBackgroundResource(R.drawable.mine);
			radio_button3.setBackgroundResource(R.drawable.message_ax);
			mth.setCurrentTabByTag(TAB_MESSAGE);
			break;

		case R.id.radio_button2:
			// Assumes TOKEN is non-null. With no token the login screen opens and the current tab
			// and backgrounds stay as they were.
			if (GlobalConstants.TOKEN.equals("")) {
				startActivity(new Intent(this, LoginAcitivity.class));
			} else {

				mth.setCurrentTabByTag(TAB_MINE);

				radio_button.setEnabled(true);
				radio_button.setBackgroundResource(R.drawable.map);
				radio_button0.setBackgroundResource(R.drawable.homepage);
				radio_button1.setBackgroundResource(R.drawable.broadcast);
				radio_button2.setBackgroundResource(R.drawable.mine_ax);
				radio_button3.setBackgroundResource(R.drawable.message);
			}

			break;

		default:
			break;
		}
	}

}
