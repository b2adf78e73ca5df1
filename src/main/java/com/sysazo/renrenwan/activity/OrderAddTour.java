/*
 * Lets the user pick travel partners for an order, up to the count passed as productNmber,
 * starting from the ids passed in TourArr. The partner list comes from membership/travel_partner
 * through getData, whose index picks a GsonJson branch: 1 loads the first page, 2 refreshes and 3
 * loads the next page. The picked ids are held twice: in arr, which gives order and count, and in
 * map, which gives id lookup, and onItemClick updates both together. Pressing 完成 returns arr as
 * TourArr with result code 1. The add button opens MineEditAddTour, and onResume reloads the first
 * page, so a partner added there appears on return.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.OrderTourAdpter;
import com.sysazo.renrenwan.bean.MineTourBean;
import com.sysazo.renrenwan.bean.MineTourBeanList;
import com.sysazo.renrenwan.util.TimeUtils;
import com.sysazo.renrenwan.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderAddTour extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	private XListView xlistview;
	/**
	 * The page size, sent as a string in every list URL.
	 */
	private String size = "10";
	/**
	 * 判断删除
	 */
	private ArrayList<String> tourArr;
	private OrderTourAdpter adapter;
	private Bundle bundle;
	/**
	 * The item count reported by the first-page response; load-more sends no request once
	 * partnerArr's size reaches it.
	 */
	private int total = 0;
	private Intent intent;
	// 刷新回调
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			String mallUrl = localurl + "?token="+ token+ "&size=" + size;
			getData(mallUrl, 2);
		}

		@Override
		public void onLoadMore() {
			// For example, with total 12 and partnerArr holding 12, only the toast shows; with 10
			// held, offset=10 is requested.
			if (partnerArr != null && partnerArr.size() >= total) {
				Toast.makeText(OrderAddTour.this, "没有更多了", Toast.LENGTH_LONG).show();
				xlistview.stopLoadMore();
			} else {
				int offset = partnerArr.size();
				String mallUrl = localurl + "?token=" + token + "&size=" + size+ "&offset=" + offset;
				getData(mallUrl, 3);
			}

		}
	};
	
	/**
	 * The rows currently in the list; onItemClick maps a clicked position to an entry here.
	 */
	ArrayList<MineTourBean> partnerArr;
	private String token;
	private String localurl;
	/**
	 * The selected partner ids; their count is held against productNmber and the list is returned
	 * as the result.
	 */
	ArrayList<String> arr = new ArrayList<String>();
	/**
	 * Each key and its value are the same id, so lookup tells whether an id is selected.
	 */
	Map<String, String> map = new HashMap<String, String>();

	//商品的可选数量
	private int productNmber = 1;
	private ImageButton load_defeated;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.orderadd_tourper);
		initUI();
		initView();
		initData();
		
	}

	private void initUI() {
		load_defeated=(ImageButton) findViewById(R.id.load_defeated);
		// The retry button runs all of initData again, including the seeding of map and arr from
		// the extras.
		findViewById(R.id.load_defeated).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initData();
			}
		});
		TextView head_tag = (TextView) findViewById(R.id.head_content);
		head_tag.setText("我的出游人");
		findViewById(R.id.head_left_img).setOnClickListener(this);
		TextView reight_tag = (TextView) findViewById(R.id.reight_tag);
		reight_tag.setText("完成");
		reight_tag.setBackgroundDrawable(null);
		reight_tag.setOnClickListener(this);
		findViewById(R.id.order_add_order).setOnClickListener(this);
	}	

	/**
	 * 加载数据
	 */
	private void initData() {
		// localurl and token are set here and reused by refresh, load-more and onResume, so this
		// must run first; onCreate calls it before onResume runs.
		localurl = URL+"membership/travel_partner";
		token = GlobalConstants.TOKEN;
		String url = localurl + "?token=" + token + "&size=" + size;
		getData(url, 1);
		
		/**
		 * 判断有没有可以删除的出游人
		 */
		 Bundle bundle = this.getIntent().getExtras();
		 tourArr = bundle.getStringArrayList("TourArr");
		 productNmber = bundle.getInt("productNmber");
		// Ids chosen earlier seed the selection, so they start ticked and count toward the limit.
		if(tourArr!=null&&tourArr.size()>0){
			for(int i=0;i<tourArr.size();i++){
				map.put(tourArr.get(i).toString() + "", tourArr.get(i));
			}
			arr.addAll(tourArr);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads the first page each time the screen returns, e.g. after a partner is added in
		// MineEditAddTour.
		String url = localurl + "?token=" + token + "&size=" + size;
		getData(url, 1);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		xlistview = (XListView) findViewById(R.id.order_tour_listview);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(xListViewListener);
		xlistview.setOnItemClickListener(this);
		
		
	}


	/***
	 * @param url 网络请求地址
	 * @param index 用来区分操作方式
	 */
	private void getData(String url, final int index) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("chenLOG", "----" + response.toString());
						// The failure button is hidden on success and shown on error, so the user
						// can tap it to retry.
						load_defeated.setVisibility(View.GONE);
						GsonJson(index, response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(OrderAddTour.this, "网络连接错误", Toast.LENGTH_LONG).show();
						load_defeated.setVisibility(View.VISIBLE);
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private void GsonJson(int index, String response) {
		switch (index) {
		case 1:
			// 数据加载
			MineTourBeanList tourBeanList = gson.fromJson(response,MineTourBeanList.class);
			if (tourBeanList.getStatus().equals("0")) {
				// Stored so that onLoadMore can tell when every partner has been loaded.
				total = tourBeanList.getTotal();
				partnerArr = tourBeanList.getData();
				// The adapter is made for an empty list too, so a later refresh or load-more finds it;
				// it ticks the current selection arr, which may differ from the first one by now.
				if (partnerArr != null) {
					adapter = new OrderTourAdpter(OrderAddTour.this,
							partnerArr, OrderAddTour.this);
					if (arr != null && arr.size() > 0) {
						adapter.setTourArrData(arr);
					}
					xlistview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				
			}
			break;
		case 2:
			// 刷新
			xlistview.setRefreshTime(TimeUtils.getTimeNow());
			xlistview.stopRefresh();
			MineTourBeanList tourBeanList2 = gson.fromJson(response,MineTourBeanList.class);
			if (tourBeanList2.getStatus().equals("0")) {
				// The old rows are dropped before the new page is added, so a null data field
				// leaves the list empty.
				partnerArr.clear();
				adapter.clearItems();
				ArrayList<MineTourBean> keyArr = tourBeanList2.getData();
				if(keyArr != null){
						if(arr!=null&&arr.size()>0){
							// The current selection is handed to the adapter again so ticks stay
							// on refreshed rows.
							adapter.setTourArrData(arr);
						}
						adapter.setData(keyArr);
						adapter.notifyDataSetChanged();
						Toast.makeText(OrderAddTour.this, "刷新成功", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(OrderAddTour.this, "没有数据", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(OrderAddTour.this, "没有数据", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			// 加载更多
			xlistview.stopLoadMore();
			MineTourBeanList tourBeanList3 = gson.fromJson(response, MineTourBeanList.class);
			if (tourBeanList3.getStatus().equals("0")) {
				ArrayList<MineTourBean> keyArr = tourBeanList3.getData();
				if(keyArr != null){
					if(keyArr.size()==0){
						Toast.makeText(OrderAddTour.this, "没有数据", Toast.LENGTH_LONG).show();
					}else{
						if(arr!=null&&arr.size()>0){
							adapter.setTourArrData(arr);
						}
						adapter.setData(keyArr);
						adapter.notifyDataSetChanged();
						Toast.makeText(OrderAddTour.this, "加载完毕", Toast.LENGTH_LONG).show();
						xlistview.stopLoadMore();
					}
				}else{
					Toast.makeText(OrderAddTour.this, "没有数据", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(OrderAddTour.this, "没有数据", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	/**
	 * 判断当前点击是添加还是移除
	 */
	boolean tag = false;
	/**
	 * Row positions are taken as one ahead of partnerArr indices, so position 1 maps to
	 * partnerArr.get(0). Clicking an id that is already selected removes it from map and arr and
	 * greys its icon; an id that is not selected is added and turned blue only while arr holds
	 * fewer than productNmber ids. For example, with productNmber 2 and two ids picked, clicking a
	 * third row only shows the limit toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int prostion,
			long arg3) {
		ImageView image = (ImageView) v.findViewById(R.id.order_image_cr);
		// An empty map sends the click to the first-selection branch at the end.
		if(map.size()>0){
			//第一次点击的时候 将要被点中 对象加入集合
			if(map.get(partnerArr.get(prostion - 1).getPartner_id()+"")==null){
				if(arr!=null&&arr.size()>0){
					for(int i=0;i<arr.size();i++){
						if(arr.get(i).equals(partnerArr.get(prostion - 1).getPartner_id())){
							map.remove(partnerArr.get(prostion - 1).getPartner_id()+"");
							arr.remove(partnerArr.get(prostion - 1).getPartner_id());
							tag = true;
							image.setBackgroundResource(R.drawable.order_gray);
							
						}
					}
						if(!tag){
							// The limit is checked before adding, so this path never grows arr
							// past productNmber.
							if(arr.size()>=productNmber){
								Toast.makeText(this, "只能选择"+productNmber+"位出游人", Toast.LENGTH_LONG).show();
								return;
							}
							map.put(partnerArr.get(prostion - 1).getPartner_id()+"", partnerArr.get(prostion - 1).getPartner_id());
							arr.add(partnerArr.get(prostion - 1).getPartner_id());
							image.setBackgroundResource(R.drawable.order_blue);
							tag = false;
						}
				}
			}else{//点击某个位置的时候[将点击对象与被记录对象的集合比较  如果相同就移除 不存在就添加 ]
				  //一个对象在先选择和取消的时候可以时同一个对象
				if(map.get(partnerArr.get(prostion - 1).getPartner_id()+"").equals(partnerArr.get(prostion - 1).getPartner_id())){
					map.remove(partnerArr.get(prostion - 1).getPartner_id()+"");
					arr.remove(partnerArr.get(prostion - 1).getPartner_id());
					image.setBackgroundResource(R.drawable.order_gray);

				}else{
					if(arr!=null&&arr.size()>0){
						for(int i=0;i<arr.size();i++){
							if(arr.get(i).equals(partnerArr.get(prostion - 1).getPartner_id())){
								map.remove(partnerArr.get(prostion - 1).getPartner_id()+"");
								arr.remove(partnerArr.get(prostion - 1).getPartner_id());
								image.setBackgroundResource(R.drawable.order_gray);
								tag = true;
							}
						}
						if(!tag){
							if(arr.size()>=productNmber){
								Toast.makeText(this, "只能选择"+productNmber+"位出游人", Toast.LENGTH_LONG).show();
								return;
							}
							map.put(partnerArr.get(prostion - 1).getPartner_id()+"", partnerArr.get(prostion - 1).getPartner_id());
							arr.add(partnerArr.get(prostion - 1).getPartner_id());
							image.setBackgroundResource(R.drawable.order_blue);
							tag = false;
						}
					}
				}
			}
		}else{
			/**
			 * 如果是第一次点击！！！
			 */
			if(arr.size()>=productNmber){
				Toast.makeText(this, "只能选择"+productNmber+"位出游人", Toast.LENGTH_LONG).show();
				return;
			}
			map.put(partnerArr.get(prostion - 1).getPartner_id()+"", partnerArr.get(prostion - 1).getPartner_id());
			image.setBackgroundResource(R.drawable.order_blue);
			arr.add(partnerArr.get(prostion - 1).getPartner_id());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img://返回
			finish();
			break;
		case R.id.reight_tag://完成
			intent = new Intent();
			// Both branches put arr, so TourArr is returned even when it is empty.
			if(arr.size()>0){
				intent.putExtra("TourArr", arr);
			}else{
				intent.putExtra("TourArr", arr);
			}
			
			// Result code 1 carries the chosen ids back to the caller under TourArr.
			setResult(1, intent);
			finish();
			break;
		case R.id.order_add_order://添加
			intent = new Intent(OrderAddTour.this,MineEditAddTour.class);
			bundle = new Bundle();
			// Both extras carry their own key as the value, as markers for MineEditAddTour.
			bundle.putString("addTag", "addTag");
			bundle.putString("orderAdd", "orderAdd");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
