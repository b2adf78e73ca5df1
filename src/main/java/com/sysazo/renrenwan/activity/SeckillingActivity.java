/*
 * Shows the seckill product list for the current site. onCreate shows a loading dialog, wires the
 * views and requests the list; the Volley callback parses it into a new adapter and closes the
 * dialog. A ScrollView touch listener and a self-reposting handler keep reading the scroll offset
 * until it settles, and onScroll shows a pinned header once the page passes a fixed offset.
 * Tapping a row needs a non-empty global token, otherwise the login screen opens. The shared
 * countdown maps are cancelled and cleared when this screen is destroyed.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.SeckillingAdapter;
import com.sysazo.renrenwan.bean.SeckillingBean;
import com.sysazo.renrenwan.bean.SeckillingBeanList;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeckillingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView xlistview;
	/**
	 * 没有数据时显示
	 */
	private TextView seck_none;
	/**
	 * Copied from the global site id in onCreate; it is the only query parameter of the list
	 * request.
	 */
	private String site_id;
	/**
	 * 布局高度
	 */
	private int scrollLayoutTop = 525;
	/**
	 * 滚动结束标记
	 */
	private int lastScrollY;
	/**
	 * 头
	 */
	private RelativeLayout seckilling_title_gone;
	/**
	 * 滚动
	 */
	private ScrollView seckilling_scroll;
	/**
	 * Polls the scroll offset after a touch ends: while the offset still differs from the last
	 * recorded one it records it and reposts itself 5 ms later, so a fling is followed until the
	 * view stops moving.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = seckilling_scroll.getScrollY();
			// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			// Runs on every poll, including the final one where the offset no longer changes, so
			// the header ends in the state of the resting position.
			onScroll(scrollY);
		}
	};
	private CustomProgressDialog progressDialog = null;
	private ArrayList<SeckillingBean> seckbean;
	private SeckillingAdapter adapter;

	/**
	 * 秒杀
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seckilling_layout);
		// Shown before the request starts; both the parse path and the error path close it.
		startProgressDialog();
		site_id = GlobalConstants.GLOBAL_SITE_ID;
		initView();
		initData();
	}

	private void initView() {
		xlistview = (ListView) findViewById(R.id.seckilling_laytou);
		xlistview.setOnItemClickListener(this);
		seck_none = (TextView) findViewById(R.id.seck_none);
		findViewById(R.id.head_left_img).setOnClickListener(this);
		/** 滚动监听 */
		seckilling_title_gone = (RelativeLayout) findViewById(R.id.seckilling_title_gone);
		seckilling_scroll = (ScrollView) findViewById(R.id.seckilling_scroll);
		seckilling_scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Recording the offset on every touch event means the first poll after release
				// compares against the position at release time.
				lastScrollY = seckilling_scroll.getScrollY();
				onScroll(lastScrollY);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Only lifting the finger starts polling; 20 ms later the handler checks
					// whether the view is still moving.
					handler.sendMessageDelayed(handler.obtainMessage(), 20);
					break;
				default:
					break;
				}
				// Returning false leaves the event to the ScrollView, so it still scrolls
				// normally.
				return false;
			}
		});
		findViewById(R.id.show_head_left_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		findViewById(R.id.seck_specking).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(SeckillingActivity.this,
								SeckConsultingActivity.class));
					}
				});
	}

	/**
	 * 滚动条件
	 * 
	 * @param scrollY
	 */
	public void onScroll(int scrollY) {
		// Example: with the threshold 525, an offset of 600 shows the pinned header and 300 hides
		// it; exactly 525 counts as shown.
		if (scrollY >= scrollLayoutTop) {
			seckilling_title_gone.setVisibility(View.VISIBLE);
		} else {
			seckilling_title_gone.setVisibility(View.GONE);
		}

	}

	private void initData() {
		String url = GlobalConstants.CONFIG_URL + "/product/seckill/list"
				+ "?site_id=" + site_id;
		Log.e("chenLOG", "url----------" + url);
		// Index 1 selects the list-parsing branch in GsonJson, the only branch it has.
		getData(url, 1);
	};

	private void startProgressDialog() {
		// The dialog is created lazily; because stopProgressDialog nulls the field, a later call
		// builds a fresh dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void getData(String url, final int index) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						// Hidden on any response; GsonJson decides again from the status and the
						// list size.
						seck_none.setVisibility(View.GONE);
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SeckillingActivity.this, "网络连接错误",
								Toast.LENGTH_LONG).show();
						seck_none.setVisibility(View.VISIBLE);
						stopProgressDialog();
						Log.e("chenLOG", error.getMessage() + "数据没取到",
								error);
					}
				});
		// Volley delivers both callbacks on the main thread by default, so they can touch views
		// directly.
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}


	/**
	 * 解析
	 * 
	 * @param index
	 *            判断
	 * @param response
	 *            返回的数据
	 */
	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			SeckillingBeanList seckilinbean = gson.fromJson(response,
					SeckillingBeanList.class);
			// A status of "0" means success; any other status shows the empty-state text and
			// leaves the list's current adapter in place.
			if (seckilinbean.getStatus().equals("0")) {
				seck_none.setVisibility(View.GONE);
				// Kept in the field because onItemClick indexes into this same list by row
				// position.
				seckbean = seckilinbean.getData();
				if (seckbean.size() <= 0) {
					seck_none.setVisibility(View.VISIBLE);
				} else {
					seck_none.setVisibility(View.GONE);
				}
				// A new adapter is built on each successful parse rather than updating an existing
				// one.
				adapter = new SeckillingAdapter(SeckillingActivity.this,
						seckbean);
				xlistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Util.setListViewHot(xlistview);
			} else {
				seck_none.setVisibility(View.VISIBLE);
			}
			// Reached on both status branches, so the dialog closes whether or not the status was
			// "0".
			stopProgressDialog();
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty token counts as not logged in: the login screen opens and the tapped item is
		// not shown.
		if (GlobalConstants.TOKEN.equals("")) {
			startActivity(new Intent(SeckillingActivity.this,
					LoginAcitivity.class));
			Toast.makeText(SeckillingActivity.this, "只有登陆用户才可参与秒杀",
					Toast.LENGTH_LONG).show();
		} else {
			String proudect_id = seckbean.get(position).getProduct_id();
			String seckill_id = seckbean.get(position).getSeckill_id();
			// Rows with an empty product id are ignored; the seckill id is passed along without a
			// check.
			if (!proudect_id.equals("")) {
				Bundle budle = new Bundle();
				budle.putString("proudect_id", proudect_id);
				budle.putString("seckill_id", seckill_id);
				Intent intent = new Intent();
				intent.putExtras(budle);
				intent.setClass(SeckillingActivity.this,
						SeckProductDetails.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These global countdown maps are emptied when this screen is destroyed. Any other screen
		// using them loses its state at the same moment. The timers are stopped first, so none
		// keeps ticking into the emptied maps.
		for (CountDownTimer timer : GlobalConstants.mCountDownTimerMap.values()) {
			timer.cancel();
		}
		GlobalConstants.mRemainTimeMap.clear();
		GlobalConstants.mCountDownTimerMap.clear();
	}

	@Override
	public void onClick(View v) {
		// This handles only the back image in the normal header; the pinned header's back image
		// has its own listener set in initView.
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		default:
			break;
		}
	}
}
