/*
 * Shows the home screen: a self-advancing banner gallery with indicator dots, a two-tab area whose
 * tabs come from the site's product labels, and a pull-up gesture that asks the visible tab's
 * fragment to load more. onCreate wires the views and fires two Volley requests, and each reply
 * comes back through GsonJson with a tag (1 for banners, 5 for labels) that decides how it is
 * parsed and shown. A Timer task moves the banner every five seconds by posting to
 * autoGalleryHandler on the main thread. onPause parks that task, and a one-second watchdog thread
 * releases it once timeFlag is found false, which onResume sets. Coming back with a different
 * global site id repeats both requests, which rebuilds the banners and replaces the tab fragments.
 */
package com.sysazo.renrenwan.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.HomeListAdpter;
import com.sysazo.renrenwan.bean.HomeImage;
import com.sysazo.renrenwan.bean.HomeImageList;
import com.sysazo.renrenwan.bean.HomeLabelBean;
import com.sysazo.renrenwan.bean.Home_lable_view;
import com.sysazo.renrenwan.bean.LabelList;
import com.sysazo.renrenwan.bean.ProductNewBean;
import com.sysazo.renrenwan.bean.ProductNewListBean;
import com.sysazo.renrenwan.bean.XinGeResultBean;
import com.sysazo.renrenwan.gallery.GuideGallery;
import com.sysazo.renrenwan.gallery.ImageAdapter;
import com.sysazo.renrenwan.util.CustomProgressDialogHome;
import com.sysazo.renrenwan.viewpageradapter.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 首页
 */
public class Home_Page extends Activity {
	// 下拉刷新scrollView
	public static PullToRefreshScrollView home_page_scroll;
	/**
	 * Static so the static change method can read it; holds the image URLs of adverts in the same
	 * order, so an index into one matches the other, and its size is the divisor for every
	 * position-to-entry modulo.
	 */
	private static ArrayList<String> imgArr;
	private ArrayList<HomeImage> adverts;// 首页完整的轮播图数据
	private WindowManager WM;
	private RequestQueue mQueue;
	MainApplication mainapplication;
	private RelativeLayout home_city, gallery_panter;
	private Context context;
	private String Url, Label_id;
	private HomeListAdpter adapter, hotAdapter;
	
	private ArrayList<Home_lable_view> allView;
	private TextView site_city;
	public GuideGallery images_ga;

	private ViewPagerAdapter pagerAdapter;

	private Intent intent;

	private LoadCallback loadCallback;

	public List<String> urls;

	private int ImageSize;

	/**
	 * Row of indicator dots, one child per banner image at the same index; static for the same
	 * reason as imgArr.
	 */
	private static LinearLayout pointLinear;

	private String[] labelId;
	private int positon = 0;

	private ViewPager showItemPager;

	private ImageView load_defeated;

	/**
	 * Watchdog thread made by initGalley; it loops until onDestroy sets isExit.
	 */
	private Thread timeThread = null;
	/**
	 * Read by the watchdog each second: false means the banner task should be released, after
	 * which the watchdog sets it back to true.
	 */
	public boolean timeFlag = true;
	/**
	 * Time of the last back press that only showed the exit hint; it starts at 0, so the first
	 * press always shows the hint.
	 */
	private long mExitTime;
	private boolean isExit = false;

	/**
	 * Null until the first banner response with images, which is also how GsonJson tells whether
	 * the timer and watchdog have been started.
	 */
	public ImageTimerTask timeTaks = null;
	int gallerypisition = 0;
	Timer autoGallery = new Timer();

	/**
	 * Overwritten by GlobalConstants.APP_ID in initFirst before any request uses it.
	 */
	private int channel_id = 35;// 首页35

	private CustomProgressDialogHome progressDialog = null;

	/**
	 * Builds the full-screen, non-cancelable dialog only when none is held, so repeated calls
	 * reuse one dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialogHome.createDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}

	/**
	 * Dismisses and forgets the dialog, so the next start builds a fresh one; the banner parse
	 * calls it whether or not any images came.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private RadioGroup show_item_data;
	private List<RadioButton> all_show_item_data;

	private RelativeLayout btn_left, btn_right;
	private TextView btn_left_text, btn_right_text;
	private View btn_left_line, btn_right_line;

	private Fragment fragment1, fragment2;

	private int curPager = 1;
	/**
	 * Which tab is shown: 1 for left, 2 for right; the pull-up listener and the tab buttons both
	 * branch on it.
	 */
	private int curBtn = 1;
	private String btn_left_id, btn_right_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		// initFirst must run after setContentView, since it and initUI look up views by id.
		initFirst();
		findViewById(R.id.test_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent();
				intent.setClass(context, Search_Activity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.seach).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                        Intent intent = new Intent(Home_Page.this, NearLeaderActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
			}
		});
	}

	/**
	 * Order matters here: the queue, URL and site id must be set before initData builds request
	 * URLs, and the lists must exist before the views use them.
	 */
	private void initFirst() {
		WM = getWindowManager();
		mainapplication = MainApplication.getInstance();
		mQueue = mainapplication.getRequestQueue();
		context = Home_Page.this;
		Url = GlobalConstants.CONFIG_URL;
		// Replaces the "26" default, so the site id that onResume compares against is the one the
		// first load used.
		SITE_ID = GlobalConstants.GLOBAL_SITE_ID;
		channel_id = GlobalConstants.APP_ID;
		all_show_item_data = new ArrayList<RadioButton>();

		show_item_data = (RadioGroup) findViewById(R.id.show_item_data);

		listViews = new ArrayList<View>();
		listViews2 = new ArrayList<View>();

		allView = new ArrayList<Home_lable_view>();

		// A pending push payload opens its target screen once; clearing the flag stops a later
		// onCreate from opening it again.
		if (GlobalConstants.CustomContent != null
				&& !GlobalConstants.CustomContent.equals("")
				&& GlobalConstants.isCustomContsent) {
			// The started activity comes up over this one, which still goes on to build its views
			// and load data.
			getZhuan();
			GlobalConstants.isCustomContsent = false;
		}
		initUI();
		initData();
	}

	private void initUI() {
		site_city = (TextView) findViewById(R.id.site_city);
		if (!GlobalConstants.GLOBAL_SITE_NAME.equals("")) {
			site_city.setText(GlobalConstants.GLOBAL_SITE_NAME);
		}
		load_defeated = (ImageView) findViewById(R.id.load_defeated);

		findViewById(R.id.load_defeated).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The retry image goes until a request fails again.
						load_defeated.setVisibility(View.GONE);
						initData();
					}
				});
		images_ga = (GuideGallery) findViewById(R.id.image_wall_gallery);
		gallery_panter = (RelativeLayout) findViewById(R.id.gallery_panter);
		images_ga.setImageHomeActivity(Home_Page.this);
		// One adapter lives for the whole activity; each banner response only hands it a new URL
		// list.
		imageAdapter = new ImageAdapter(this, mQueue);
		images_ga.setAdapter(imageAdapter);

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		btn_right = (RelativeLayout) findViewById(R.id.btn_right);

		btn_left_text = (TextView) findViewById(R.id.btn_left_text);
		btn_right_text = (TextView) findViewById(R.id.btn_right_text);

		btn_left_line = findViewById(R.id.btn_left_line);
		btn_right_line = findViewById(R.id.btn_right_line);

		btn_left.setOnClickListener(onclick);
		btn_right.setOnClickListener(onclick);

		home_city = (RelativeLayout) findViewById(R.id.home_city);// 切换城市
		home_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent();
				intent.setClass(context, StationActivity.class);
				startActivity(intent);
			}
		});

		home_page_scroll = (PullToRefreshScrollView) findViewById(R.id.home_page_scroll);
		// Only pulling up from the bottom triggers a refresh, which serves as load-more.
		home_page_scroll.setMode(Mode.PULL_FROM_END);
		home_page_scroll
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Asks the fragment for the selected tab to load more. Both fragments
						// are cast to LoadCallback, so they must implement it. Before the labels
						// have come there is no tab, and the pull just ends.
						if (fragment1 == null) {
							home_page_scroll.onRefreshComplete();
							return;
						}
						// Unlike the no-tab case above, this path does not end the pull itself;
						// home_page_scroll is public and static, so it can be ended from outside
						// this method.
						switch (curBtn) {
						case 1:
							((LoadCallback) fragment1).load();
							break;
						case 2:
							((LoadCallback) fragment2).load();
							break;
						}
					}
				});
	}

	// 数据
	private void initData() {
		// 获取轮播数据
		getData(
				(Url + "advert?display_position=8&site_id=" + SITE_ID
						+ "&channel_id=" + channel_id), 1);
		// 获取标签数据
		getData((Url + "/product/parent/label/list?site_id=" + SITE_ID), 5);
	}

	// 请求网络数据
	public void getData(String url, final int tag) {
		// Passing null as the body makes this a GET; Volley delivers both listeners on the main
		// thread, so GsonJson can touch views directly.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The parsed JSONObject is turned back into text so that Gson can map it
						// onto the bean for this tag.
						GsonJson(tag, response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any failed request, whatever its tag, shows the retry image. Tapping
						// load_defeated reruns both initial requests.
						load_defeated.findViewById(R.id.load_defeated)
								.setVisibility(View.VISIBLE);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private ImageAdapter imageAdapter;

	/**
	 * Last page index seen by PageChangeListener, so the radio buttons are redrawn only when the
	 * page changes.
	 */
	int id = 0;

	/**
	 * Starts the banner machinery: the timer task, the watchdog thread that re-arms it, and the
	 * click handler that opens an entry's target; GsonJson calls it once, on the first banner
	 * response that has images.
	 */
	private void initGalley() {
		timeTaks = new ImageTimerTask();
		// Every second, if timeFlag was cleared, it wakes the parked task under the task's lock
		// and then restores timeFlag, so each clear causes one wake-up.
		timeThread = new Thread() {
			@Override
			public void run() {
				while (!isExit) {
					try {
						// 休眠1秒
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Locks the task object because wait and notifyAll must be called while
					// holding that same monitor.
					synchronized (timeTaks) {
						if (!timeFlag) {
							timeTaks.timeCondition = true;
							timeTaks.notifyAll();
						}
					}
					timeFlag = true;
				}
			}
		};
		timeThread.start();
		// The first run is immediate, then one every 5000 ms; at a fixed rate, runs missed while
		// the task was parked fire back to back once it resumes.
		autoGallery.scheduleAtFixedRate(timeTaks, 0, 5000);
		images_ga.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				System.out.println(position + "arg2");
				// Gallery positions run past the list length, so the modulo folds them back onto
				// an entry of adverts. For example, with 4 adverts, position 9 opens entry 1.
				String proudect_id = adverts.get(position % imgArr.size())
						.getItem_id();

				String type = adverts.get(position % imgArr.size()).getType();
				Intent intent = new Intent();
				Bundle budle = new Bundle();

				Log.i("roman", type + "");
				// The type picks the target: 7 opens SeckillingActivity, 6 PrizeActivity, 4 a
				// subject list by id and title, and any other type opens a product page unless its
				// item id is "0".
				if (type.equals("7")) {
					intent = new Intent();
					intent.setClass(Home_Page.this, SeckillingActivity.class);
					startActivity(intent);
				} else if (type.equals("6")) {
					Intent intten = new Intent(Home_Page.this,
							PrizeActivity.class);
					startActivity(intten);
				} else if (type.equals("4")) {
					String id = adverts.get(position % imgArr.size()).getItem_id();
					String name = adverts.get(position % imgArr.size()).getTitle();
					// An empty item id on a type-4 entry shows the not-found toast instead of
					// opening an empty subject.
					if (!id.equals("")) {
						Intent intents = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putString("name", name);
						intents.setClass(Home_Page.this,
								SubjectDetilActivity.class);
						intents.putExtras(bundle);
						startActivity(intents);
					} else {
						Toast.makeText(Home_Page.this, "产品不存在", Toast.LENGTH_LONG).show();
					}
				} else if (proudect_id.equals("0")) {
					Toast.makeText(Home_Page.this, "产品不存在", Toast.LENGTH_LONG).show();
				} else {
					budle.putString("proudect_id", proudect_id);
					intent.putExtras(budle);
					intent.setClass(context, ProductDetails.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Default site id, replaced in initFirst; onResume compares it with the global value to detect
	 * a city change.
	 */
	private String SITE_ID = "26";

	/**
	 * Reads GlobalConstants.CustomContent as JSON into XinGeResultBean: module "1" opens
	 * ProductDetails with detail as the product id, module "2" opens SubjectDetilActivity with
	 * detail as the id and a fixed title; other modules or a null detail open nothing.
	 */
	private void getZhuan() {
		Gson gson = MainApplication.getGson();
		XinGeResultBean xinGeResultBean = gson.fromJson(
				GlobalConstants.CustomContent, XinGeResultBean.class);

		// getModule is compared without a null check, so the payload must carry a module field.
		if (xinGeResultBean.getModule().equals("1")) {
			if (xinGeResultBean.getDetail() != null) {
				Intent intent = new Intent();
				Bundle budle = new Bundle();
				budle.putString("proudect_id", xinGeResultBean.getDetail());
				intent.setClass(this, ProductDetails.class);
				intent.putExtras(budle);
				startActivity(intent);
			}
		}

		if (xinGeResultBean.getModule().equals("2")) {
			if (xinGeResultBean.getDetail() != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", xinGeResultBean.getDetail());
				bundle.putString("name", "专题列表");
				intent.setClass(this, SubjectDetilActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Lets the watchdog release the banner task on its next one-second tick, which restarts
		// auto-scrolling after onPause parked it.
		timeFlag = false;
		// A different global site id means the city was changed elsewhere; the city text is
		// updated and both requests repeat under the new id.
		if (!SITE_ID.equals(GlobalConstants.GLOBAL_SITE_ID)) {
			SITE_ID = GlobalConstants.GLOBAL_SITE_ID;
			GlobalConstants.BROCASTDEL = true;
			site_city.setText(GlobalConstants.GLOBAL_SITE_NAME);
			// imgArr is null until the first banner response, so this check covers a resume before
			// any data came.
			if (imgArr != null) {
				imgArr.clear();
			}
			initData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (timeTaks != null) {
			// Parks the banner task: its next run waits until the watchdog or onDestroy sets the
			// condition back.
			timeTaks.timeCondition = false;
		}
	}

	private int page = 1;

	// gjson解析数据
	private void GsonJson(int tag, String response) {
		Gson gson = MainApplication.getGson();
		// Tag 1 fills the banner, 4 sets a product list on adapter, 5 builds the tabs; any other
		// tag is ignored.
		switch (tag) {
		// Old carousel entries and dots are cleared before the new response is parsed, but only
		// when pointLinear, adverts and imgArr all exist, which happens on the second and later
		// loads.
		case 1:
			if (pointLinear != null) {
				if (adverts != null) {
					if (imgArr != null) {
						adverts.clear();
						imgArr.clear();
						pointLinear.removeAllViews();
					}
				}
			}
			HomeImageList homeImageList = gson.fromJson(response,
					HomeImageList.class);
			// getData may return null; then imgArr stays empty, the banner views are left as they
			// were, and only the dialog is stopped.
			adverts = homeImageList.getData();// 调取首页完整的轮播图数据
			// A fresh list each time; change and the handler read the static field, so from here
			// on they see the new one.
			imgArr = new ArrayList<String>();
			if (adverts != null) {// 判断是否有数据
				for (int i = 0; i < adverts.size(); i++) {
					imgArr.add(adverts.get(i).getAdvert_img());
				}
				if (imgArr.size() > 0) {
					gallery_panter.setVisibility(View.VISIBLE);
					images_ga.setVisibility(View.VISIBLE);
					imageAdapter.setImageUrl(imgArr);

					ImageSize = imgArr.size();
					pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
					for (int i = 0; i < ImageSize; i++) {
						// 为每张轮播图创建一个提示小圆点
						ImageView imageView = new ImageView(this);
						// Each dot is 40 by 20 pixels; dot 0 starts blue, which agrees with the
						// handler's first tick selecting position imgArr.size(), entry 0 under the
						// modulo.
						imageView.setLayoutParams(new LayoutParams(40, 20));
						// 设置下面提示小圆点的默认背景，第一个为选中状态
						if (i == 0) {
							imageView
									.setBackgroundResource(R.drawable.circle_bule);
						} else {
							imageView
									.setBackgroundResource(R.drawable.circle_white);
						}
						pointLinear.addView(imageView);
					}

					// The timer and watchdog are started once, by the first load that has
					// images; later loads (a city change) reuse them.
					if (timeTaks == null) {
						initGalley();
					}
				} else {
					images_ga.setVisibility(View.GONE);
					// With no images the panel stays but shrinks to 110 pixels, while the gallery
					// itself is hidden.
					gallery_panter.getLayoutParams().height = 110;
				}

			}
			stopProgressDialog();
			break;
		case 4:
			ProductNewListBean beanList = gson.fromJson(response,
					ProductNewListBean.class);
			// Status is compared as a string here, while the label response compares it as an int.
			if (beanList.getStatus().equals("0")) {
				ArrayList<ProductNewBean> listBeans = beanList.getData();
				if (listBeans != null && listBeans.size() > 0) {
					adapter.setData(listBeans);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(Home_Page.this, "没有数据了", 2 * 1000).show();
				}
			} else {
				Toast.makeText(Home_Page.this, "网络错误", 2 * 1000).show();
			}
			// Ends the pull-up spinner whether or not the list came.
			home_page_scroll.onRefreshComplete();
			break;
		// Sitting before case 5 does not matter: the switch jumps to the matching label, so tag 5
		// still reaches its code, and default has its own break.
		default:
			break;
		case 5:
			LabelList labelList = gson.fromJson(response, LabelList.class);

			if (labelList.getStatus() == 0) {
				ArrayList<HomeLabelBean> labelListBeans = labelList.getData();
				if (labelListBeans != null && labelListBeans.size() > 0) {
					// Entry 0 drives the left tab and entry 1 the right tab; a site with a single
					// label has no right tab.
					int right = labelListBeans.size() > 1 ? 1 : 0;
					btn_right.setVisibility(right == 1 ? View.VISIBLE : View.GONE);
					btn_left_id = labelListBeans.get(0).getLabel_id();
					// Example: labels [A, B, C] give left A and right B, and C is not used; [A]
					// gives right = 0, so both ids are A and the right tab is hidden.
					btn_right_id = labelListBeans.get(right).getLabel_id();

					btn_left_text.setText(labelListBeans.get(0).getLabel_name());
					btn_right_text.setText(labelListBeans.get(right)
							.getLabel_name());

					labelId = new String[] {
							labelListBeans.get(0).getLabel_id(),
							labelListBeans.get(right).getLabel_id() };
					// Each tag-5 response (a city change brings one) makes fragment1 anew for this
					// site's labels; it replaces what fl_content held, the left tab is selected
					// again, and fragment2 is made anew on the next tap of the right tab.
					fragment1 = new MainFragment(Integer
							.valueOf(labelId[0]), this);
					fragment2 = null;
					this.getFragmentManager().beginTransaction()
							.replace(R.id.fl_content, fragment1).commit();
					// Restores the left tab's selected look to match curBtn = 1; #14acff marks the
					// active tab and #858585 the idle one.
					btn_left_text.setTextColor(Color.parseColor("#14acff"));
					btn_left_line.setVisibility(View.VISIBLE);
					btn_right_text.setTextColor(Color.parseColor("#858585"));
					btn_right_line.setVisibility(View.INVISIBLE);
					curBtn = 1;

				} else {
					Toast.makeText(Home_Page.this, "没有数据了", 2 * 1000).show();
				}
			} else {
				Toast.makeText(Home_Page.this, "网络错误", 2 * 1000).show();
			}
			home_page_scroll.onRefreshComplete();
			break;

		}
	}

	/**
	 * Switches tabs by hiding and showing fragments rather than replacing them, so each tab's
	 * fragment keeps its state while hidden.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				// curBtn is 2 only after a right-tab tap, which created fragment2, so
				// hide(fragment2) has a fragment to act on.
				if (curBtn != 1) {
					btn_left_text.setTextColor(Color.parseColor("#14acff"));
					btn_left_line.setVisibility(View.VISIBLE);
					btn_right_text.setTextColor(Color.parseColor("#858585"));
					btn_right_line.setVisibility(View.INVISIBLE);
					Home_Page.this.getFragmentManager().beginTransaction()
							.hide(fragment2).show(fragment1).commit();
					curBtn = 1;
				}
				break;
			case R.id.btn_right:
				// Before the labels have come there is no right tab to show.
				if (curBtn != 2 && labelId != null) {
					btn_left_text.setTextColor(Color.parseColor("#858585"));
					btn_left_line.setVisibility(View.INVISIBLE);
					btn_right_text.setTextColor(Color.parseColor("#14acff"));
					btn_right_line.setVisibility(View.VISIBLE);
					// The right fragment is built on its first tap and added next to fragment1;
					// later taps only show it.
					if (fragment2 == null) {
						fragment2 = new MainFragment(Integer
								.valueOf(labelId[1]), Home_Page.this);
						Home_Page.this.getFragmentManager().beginTransaction()
								.add(R.id.fl_content, fragment2)
								.hide(fragment1).commit();
					} else {
						Home_Page.this.getFragmentManager().beginTransaction()
								.show(fragment2).hide(fragment1).commit();
					}
					curBtn = 2;
				}
				break;
			}
		}
	};

	/**
	 * Resets every entry in allView to the unselected background and grey text.
	 */
	private void initButton() {
		for (int i = 0; i < allView.size(); i++) {
			allView.get(i)
					.getLinear()
					.setBackgroundResource(R.drawable.community_editview);
			allView.get(i).getText().setTextColor(Color.parseColor("#c0c0c0"));
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending requests in the shared queue, all of which carry its tag, so that no
		// late reply reaches this screen after it goes away.
		mainapplication.cancelPendingRequests(MainApplication.TAG);
		// Ends the watchdog thread and the carousel timer with the activity; a timer task parked
		// by onPause is woken so that the timer thread can end too.
		isExit = true;
		// cancel stops future runs, but a run already waiting inside the task ends only once it is
		// notified below.
		autoGallery.cancel();
		if (timeTaks != null) {
			synchronized (timeTaks) {
				timeTaks.timeCondition = true;
				timeTaks.notifyAll();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within two seconds exit: a press at 10000 ms after one at 9000 ms
			// finishes, while one at 12000 ms only shows the hint again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			// The back key is always consumed here, so the default back handling never runs.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Runs on the Timer thread every five seconds; it blocks while timeCondition is false, then
	 * asks the main thread, through autoGalleryHandler, to move the gallery one step forward.
	 */
	public class ImageTimerTask extends TimerTask {

		/**
		 * volatile so that a value written on the main thread, as onPause does, is seen by the
		 * timer thread.
		 */
		public volatile boolean timeCondition = true;

		@Override
		public void run() {
			synchronized (this) {
				// wait releases the monitor until the watchdog or onDestroy calls notifyAll; the
				// loop checks the flag again after each wake-up or interrupt, so a spurious
				// wake-up does not resume scrolling.
				while (!timeCondition) {
					try {
						Thread.sleep(100);
						this.wait();
					} catch (InterruptedException e) {
						// Thread.interrupted clears the interrupt status, so the next wait is not
						// cut short at once.
						Thread.interrupted();
					}
				}
			}

			try {
				// The next position is the current selection plus one, e.g. selected 5 gives 6;
				// the gallery is only read here on the timer thread, and only the handler moves
				// it.
				gallerypisition = images_ga.getSelectedItemPosition() + 1;
				System.out.println(gallerypisition + "");
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", gallerypisition);
				msg.setData(data);
				msg.what = 1;
				autoGalleryHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created while the activity object is built on the main thread, so it is bound to that looper
	 * and its messages can touch views.
	 */
	final Handler autoGalleryHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// The very first message jumps to position imgArr.size() instead of the posted
				// one, e.g. 4 with four images, which the modulo folds onto entry 0; later
				// messages go to the posted position.
				if (select) {
					if (imgArr.size() > 0) {
						images_ga.setSelection(imgArr.size());
					} else {
						images_ga.setSelection(1);
					}
					select = false;
				} else {
					images_ga.setSelection(msg.getData().getInt("pos"));
					for (int i = 0; i < imgArr.size(); i++) {
						// Example: position 6 with four images lights dot 2 and turns the rest
						// white.
						if (msg.getData().getInt("pos") % imgArr.size() == i) {
							pointLinear.getChildAt(i).setBackgroundResource(
									R.drawable.circle_bule);
						} else {
							pointLinear.getChildAt(i).setBackgroundResource(
									R.drawable.circle_white);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * True until the first handler message has been applied.
	 */
	boolean select = true;

	/**
	 * Lights the dot for gallery position i, e.g. i = 9 with four images lights dot 1; it needs a
	 * banner response to have set imgArr and pointLinear, and does nothing when imgArr is empty.
	 */
	public static void change(int i) {
		Log.i("info", "pppppppp" + i);
		for (int j = 0; j < imgArr.size(); j++) {
			if (i % imgArr.size() == j) {
				pointLinear.getChildAt(j).setBackgroundResource(
						R.drawable.circle_bule);
			} else {
				pointLinear.getChildAt(j).setBackgroundResource(
						R.drawable.circle_white);
			}
		}
	}

	/**
	 * Keeps the radio buttons in all_show_item_data in step with a pager: when the reported page
	 * differs from id, only that index is checked.
	 */
	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// onPageScrolled fires many times during a drag; comparing with id skips the redraw
			// while the page index stays the same.
			if (position != id) {
				id = position;
				for (int i = 0; i < all_show_item_data.size(); i++) {
					if(i == id){
						all_show_item_data.get(i).setChecked(true);
					}else{
						all_show_item_data.get(i).setChecked(false);
					}
				}
			}

		}

		@Override
		public void onPageSelected(int arg0) {

		}
	}

	private List<View> listViews;

	private List<View> listViews2;

	/**
	 * Implemented by the fragments shown in the tabs; load is what the pull-up triggers on the
	 * current tab.
	 */
	public interface LoadCallback {
		public void load();
	}

}
