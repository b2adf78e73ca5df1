/*
 * Drives a search screen with two modes picked from a popup: activities (type 0) and leaders (type
 * 1). On creation it loads suggested keywords with a GET. Tapping a keyword or pressing search
 * posts the term to the product endpoint (code 4), or to the broadcast endpoint (code 6) when the
 * broadcast tab is selected; leader mode posts to the leader endpoint (code 8). Every response,
 * GET or POST, goes through GsonJson with an integer code that chooses how it is parsed and which
 * list or grid it fills, and codes 2, 3, 5 and 7 are refresh or paging follow-ups. The fields
 * keyWordArr, keyProductArr, moveBean and leaderData hold the rows that click handlers index,
 * while total, proToal and moveTotal hold server totals that gate paging.
 */
package com.sysazo.renrenwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.SeachLeaderAdapter;
import com.sysazo.renrenwan.adapter.SearchBrocastAdpter;
import com.sysazo.renrenwan.adapter.SearchProductAdpter;
import com.sysazo.renrenwan.adapter.Searchkey_Adapter;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.bean.ProMoveBeanList;
import com.sysazo.renrenwan.bean.SeachLeaderListbean;
import com.sysazo.renrenwan.bean.SeachLeaderbean;
import com.sysazo.renrenwan.bean.SearchKey;
import com.sysazo.renrenwan.bean.SearchKeyWord;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.bean.SearchProductList;
import com.sysazo.renrenwan.brocast.BrocastDetial;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.util.NormalPostRequest;
import com.sysazo.renrenwan.util.TimeUtils;
import com.sysazo.renrenwan.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements both listener interfaces so that one onItemClick serves the keyword and product
 * lists, switching on the parent view id, and one onClick serves every button registered with
 * this.
 */
public class Search_Activity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener, View.OnClickListener{

	
	private XListView xlistview;//关键字list列表
	private Searchkey_Adapter adapter;
	
	private SeachLeaderAdapter leaderAdapter;//领队adapter
	
	
	ArrayList<SearchKeyWord> keyWordArr;
	/**
	 * Default value only; onCreate replaces it with GlobalConstants.GLOBAL_SITE_ID before any
	 * request is built.
	 */
	private String site_id = "26" ;
	
	/**
	 * Server total of suggested keywords, set by case 1 and compared with keyWordArr.size() to
	 * decide whether load-more sends a request.
	 */
	private int total = 0 ;
	/**
	 * Server total of products for the current search, set by case 4 and compared with
	 * keyProductArr.size() in the product load-more handler.
	 */
	private int proToal = 0 ;
	
	private ImageButton load_defeated;//加载失败
	
	 /**
	  * Codes passed to getData and matched in GsonJson; the other codes (1 and 4 to 8) appear
	  * there as literals.
	  */
	 private final int REQUEST_CODE_REFRESH = 2 ;
	 private final int REQUEST_CODE_MORE = 3  ;
	 /**
	  * Page size sent both in the keyword query strings and as the size form parameter of every
	  * getDatapsotshow POST.
	  */
	 private int size = 10 ;
	 
	 
	 
	 
	 private String seek_contentsLoad; 
	 
	 /**
	  * Term of the last search; product and broadcast paging send this rather than the live box
	  * text, so editing the box does not change which results the next page continues.
	  */
	 private String seek_contents; 
	 
	 private EditText seek_content;
	 PopupWindow  popupWindow ;
	
	ArrayList<ProductContent> keyProductArr ;
	
	
	 private  XListView  seach_product_list;//产品列表
	 private  XListView  seach_leader_listview;//领队列表
	 private SearchProductAdpter productadapter;
	
	 private CustomProgressDialog progressDialog = null;
	 
	 /**
	  * Broadcast rows behind the grid, replaced by case 6; grid clicks and the pull-up check read
	  * it.
	  */
	 private List<ProMoveBean> moveBean;
		/**
		 * Total parsed from the case 6 response; it is not updated by paging responses.
		 */
		private int moveTotal;
	 /**
	  * Creates the dialog once and reuses it until stopProgressDialog nulls it, so the next call
	  * builds a fresh one. It cannot be cancelled, so only a response or error path closes it.
	  */
	 private void startProgressDialog(){
	        if (progressDialog == null){
	            progressDialog = CustomProgressDialog.createDialog(this);
	            progressDialog.setCancelable(false);
	        }
	        progressDialog.show();
	    }
	 /**
	  * Does nothing when no dialog exists, so response paths that call it after an earlier close
	  * are harmless.
	  */
	 private void stopProgressDialog(){
	        if (progressDialog != null){
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	    }
	
	 
	   /**
	    * Leaders from the latest leader search; the leader list click reads this list, not the
	    * adapter.
	    */
	   ArrayList<SeachLeaderbean> leaderData = new ArrayList<SeachLeaderbean>();

	   private LinearLayout task_btn; //任务类型按钮控件
	   private TextView TextViewtype; //类型文本文字控件
	   
	   /**
	    * Read by the search button to pick the endpoint and by the text watcher to pick which
	    * panels to toggle.
	    */
	   int type = 0;//0：任务1：领队
	   private LinearLayout secah_list_linear;//将要显示数据的父节点
	   
	   
	   private LinearLayout no_leader_data;//无数据
	   
	   /**
	    *  领队列表监听
	    */
	   private XListView.IXListViewListener LeanderViewListener = new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				seach_leader_listview.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				seach_leader_listview.stopLoadMore();
			}
		};
	
		
		/**
		 * Drives the suggested-keyword list; refresh refetches the first page with code 2, which
		 * clears and replaces the rows.
		 */
		private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				String reresh = URL+"/search/suggest?site_id="+site_id;
				getData(reresh, REQUEST_CODE_REFRESH);
			}

			@Override
			public void onLoadMore() {

				// Example: 10 keywords held of a total of 25 gives offset 10 and size 10, asking
				// for the next ten; once the held count reaches total, a toast is shown and no
				// request is made.
				if(keyWordArr!=null && ( keyWordArr.size() < total )){
					int offset =  keyWordArr.size() ;
					String loadmore = URL+"/search/suggest?"+"+&site_id="+site_id+"&size="+size+"&offset="+offset;
					getData(loadmore, REQUEST_CODE_MORE);

				}else{
					xlistview.stopLoadMore();
					Toast.makeText(Search_Activity.this, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_LONG).show();
				}
				

			}

		};
		/**
		 * 产品列表监听
		 */
		private XListView.IXListViewListener ProxListViewListener = new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				
				seach_product_list.stopRefresh();
			}
			
			@Override
			public void onLoadMore()
			{
				// The footer spinner is stopped before the request, so it closes at once and case
				// 5 adds the rows when they arrive.
				seach_product_list.stopLoadMore();
				
				// Example: 10 products held with proToal 23 posts offset 10 to the product url
				// with code 5; at 23 held the toast is shown instead.
				if(keyProductArr!=null && ( keyProductArr.size() < proToal ))
				{
					
					int offects =  keyProductArr.size() ;//请求数据的偏移量
					getDatapsotshow(url, 5, seek_contents, offects);
					
				}
				else{
					Toast.makeText(Search_Activity.this, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_LONG).show();
				}
			}
		};
		
	/**
	 * Builds a new popup on each tap, anchored below the given view; each row sets the mode,
	 * clears the box and dismisses the popup.
	 */
	private void initPopupwindow(View v){
		LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.seach_popupwindow,  null);
		LinearLayout btn_task = (LinearLayout)view.findViewById(R.id.btn_task);
		LinearLayout btn_leader = (LinearLayout)view.findViewById(R.id.btn_leader);
		btn_task.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TextViewtype.setText("\u6d3b\u52a8");
				// type is set before the text is cleared so the watcher runs with the new mode; in
				// activity mode clearing shows the recommendations and hides the results.
				type = 0;
				secah_list_linear.setVisibility(View.GONE);
				seek_content.setText("");
				seek_content.setHint("\u641c\u7d22\u53bb\u54ea\u73a9\u3001\u548c\u8c01\u73a9");
				popupWindow.dismiss();
			}
		});
		btn_leader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TextViewtype.setText("\u9886\u961f");
				// Set before setText so the watcher takes its leader branch, which only hides the
				// clear button; that is why the activity panels are hidden explicitly below.
				type = 1;
				seek_content.setText("");
				seek_content.setHint("\u641c\u7d22\u53bb\u54ea\u73a9\u3001\u548c\u8c01\u73a9");
				// In leader mode both activity panels are hidden and only the list container is
				// shown; the text watcher shows the recommendations again only once the box is
				// emptied.
				recommend_window.setVisibility(View.GONE);
				search_product_window.setVisibility(View.GONE);
				//当搜索类型为领队时，将seek_list_linear显示
				secah_list_linear.setVisibility(View.VISIBLE);
				popupWindow.dismiss();
			}
		});
		// Full width and content height; focusable so it takes touches while shown.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(v);
	}
	

	 @Override
	    public void onResume() {
	        super.onResume();
	        // Paired with the onPause call so the analytics library can time each visit to this
	        // screen.
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
	   
	
	/**
	 * Order matters: WM must be set before initUI sizes the search box, site_id before initData
	 * builds its URL, and initUI before initData because getData callbacks use the retry button
	 * found there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_layout);
		WM = getWindowManager();
		site_id = GlobalConstants.GLOBAL_SITE_ID;
		
		initView();
		initUI();
		initData();
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
	}
	
	private void initView(){
		task_btn = (LinearLayout) findViewById(R.id.task_btn);
		TextViewtype = (TextView) findViewById(R.id.TextViewtype);
		
		secah_list_linear = (LinearLayout) findViewById(R.id.secah_list_linear);
		no_leader_data = (LinearLayout) findViewById(R.id.no_leader_data);
		
		task_btn.setOnClickListener(this);
		xlistview = (XListView)findViewById(R.id.seach_keyword_listview);
		// The keyword list only pages at the bottom; pull-to-refresh is off.
		xlistview.setPullRefreshEnable(false);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(xListViewListener);
		xlistview.setOnItemClickListener(this);
		adapter = new Searchkey_Adapter(Search_Activity.this);//关键字列表adapter
		
		seach_product_list = (XListView) findViewById(R.id.seach_product_list);//产品列表
		
		seach_leader_listview = (XListView) findViewById(R.id.seach_leader_listview);//领队列表
		seach_leader_listview.setPullRefreshEnable(false);
		seach_leader_listview.setPullLoadEnable(true);
		seach_leader_listview.setXListViewListener(LeanderViewListener);
		seach_leader_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in=new Intent();
				// Same header offset as the other lists: position-1 indexes leaderData, which holds the
				// leaders of the latest search.
				in.putExtra("leader_id", leaderData.get(position-1).getTour_leader_id());
				in.setClass(Search_Activity.this, LeaderDetailsActivity.class);
				startActivity(in);
			}
			
		});
		
		//最新动态
		seach_broadcast = (PullToRefreshGridView) findViewById(R.id.seach_broadcast);
		// Only pulling from the end is allowed, so the grid's refresh listener acts as a load-more
		// trigger.
		seach_broadcast.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gridview = seach_broadcast.getRefreshableView();
		seach_broadcast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Unlike the list views, the grid position is used unchanged; items with an empty
				// broadcast id open nothing.
				if(!moveBean.get(position).getBroadcast_id().equals("")){
					Intent detailIntent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("Broadcast_id",moveBean.get(position).getBroadcast_id());
					detailIntent.putExtras(bundle);
					detailIntent.setClass(Search_Activity.this, BrocastDetial.class);
					startActivity(detailIntent);
			}}
		});
		seach_broadcast.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {

				seach_broadcast.onRefreshComplete();

				// Pulling up on the grid asks for the next page only while fewer items are held
				// than moveTotal from case 6; onRefreshComplete is called first so the spinner never
				// stays when no request is made.
				if(moveBean!=null && ( moveBean.size() >= moveTotal )){
					Toast.makeText(Search_Activity.this, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_LONG).show();
				}
				else if(moveBean !=null && moveBean.size() > 0){
					String brourl = URL+"search/broadcast";
					int offect =  moveBean.size() ;
					getDatapsotshow(brourl, 7, seek_contents, offect);
				}else{
					seach_broadcast.onRefreshComplete();
					Toast.makeText(Search_Activity.this, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_LONG).show();
				}
				
				}
		});
		
	}
	private int offset = 5;
	/**
	 * Product search endpoint, shared by the search button, keyword taps, tab switching and
	 * product paging; built when the field is initialised, from the inherited URL.
	 */
	String url = URL+"/search/product";
	/**
	 * Loads the first page of suggestions with code 1; the retry button calls it again after a
	 * failure.
	 */
	private void initData(){
		startProgressDialog();
		// This local url shadows the product endpoint field for this request only.
		String url = URL+"/search/suggest?site_id="+site_id+"&size="+size;
		getData(url, 1);
	}
	/**
	 *关键字
	 * @param url
	 * @param requestType
	 */
	private void getData(String url,final int requestType){
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,   
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.e("chenLOG", "----"+response.toString());
						load_defeated.setVisibility(View.GONE);
						GsonJson(requestType,response.toString());
						
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(Search_Activity.this, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef", Toast.LENGTH_LONG).show();
						load_defeated.setVisibility(View.VISIBLE);
						stopProgressDialog();
						Log.e("chenLOG", error.getMessage()+"\u6570\u636e\u6ca1\u53d6\u5230",error);
						
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
		
	}
	
	/**
	 * 关键字搜索
	 * @param url
	 * @param requestType
	 * @param keyword
	 * @param offset
	 */
	 private void getDatapsotshow(String url,final int requestType,String keyword,final int offset ) {
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("keyword",keyword);
	        params.put("site_id",site_id);
	        params.put("size",size+"");
	        params.put("offset",offset+"");

	        Request<JSONObject> request = new NormalPostRequest(url,new Response.Listener<JSONObject>() {
	            @Override
	            public void onResponse(JSONObject response) {
	                Log.d("chenLOG", "response -> " + response.toString());
	                GsonJson(requestType, response.toString());
	            }
	        }, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                stopProgressDialog();
	                Log.e("chenLOG", error.getMessage(), error);
	            }
	        }, params);
	        mainapplication.addToRequestQueue(request);

	 }
	 /**
		 * 领队搜索 
		 * @param url
		 * @param requestType
		 * @param leader_nick_name
		 */
		 private void getDatapsotshow2(String url,final int requestType,String leader_nick_name ) {
		        Map<String, String> params = new HashMap<String, String>();
		        params.put("site_id",site_id);
		        params.put("leader_nick_name",leader_nick_name);
		        params.put("east_longitude",GlobalConstants.MYLONGITUDE+"");
		        params.put("north_latitude",GlobalConstants.MYLATITUDE+"");
		        Request<JSONObject> request = new NormalPostRequest(url,new Response.Listener<JSONObject>() {
		            @Override
		            public void onResponse(JSONObject response) {
		                Log.d("chenLOG", "response -> " + response.toString());
		                GsonJson(requestType, response.toString());
		            }
		        }, new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		                stopProgressDialog();
		                Log.e("chenLOG", error.getMessage(), error);
		            }
		        }, params);
		        mainapplication.addToRequestQueue(request);
		        
		 }
		 
	/**
	 * Created by case 6 for each new broadcast search and reused by case 7 to append pages.
	 */
	private SearchBrocastAdpter gridadapter ;
	
	/**
	 * 数据解析
	 * @param requestType
	 * @param response
	 */
	private void GsonJson(int requestType, String response){
		switch (requestType) {
		case 1:
			
			SearchKey key = gson.fromJson(response, SearchKey.class);
			String status = key.getStatus();
			 total = key.getTotal() ;
			if(status.equals("0")){//正确
				// no_more is shown on both the success and failure branches.
				findViewById(R.id.no_more).setVisibility(View.VISIBLE);
				
				keyWordArr = gson.fromJson(response, SearchKey.class).getData();
				if(keyWordArr!=null){
					adapter.setData(keyWordArr);
					xlistview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}
			else{
				//没有数据
				findViewById(R.id.no_more).setVisibility(View.VISIBLE);
			}
			stopProgressDialog();
			break;
		case REQUEST_CODE_REFRESH://刷新
			xlistview.setRefreshTime(TimeUtils.getTimeNow());
			xlistview.stopRefresh();
			// The keyword rows are emptied before the status check, so a failed refresh leaves the
			// list empty.
			keyWordArr.clear();
			adapter.clearItems();
			String restatus = gson.fromJson(response, SearchKey.class).getStatus();
			if(restatus.equals("0")){//
				ArrayList<SearchKeyWord> keyArr = gson.fromJson(response, SearchKey.class).getData();
				if(keyArr!=null){
					keyWordArr.addAll(keyArr);
					adapter.setData(keyWordArr);
					adapter.notifyDataSetChanged();
					Toast.makeText(this, "\u5237\u65b0\u6210\u529f", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
			}
			stopProgressDialog();
			break;
		case REQUEST_CODE_MORE://加载更多
			xlistview.stopLoadMore();

			String lostatus = gson.fromJson(response, SearchKey.class).getStatus();
			if(lostatus.equals("0")){//
				ArrayList<SearchKeyWord> keyArr = gson.fromJson(response, SearchKey.class).getData();
				if(keyArr!=null){
					// An empty page closes the dialog and leaves the switch early, before the
					// success toast.
					if(keyArr.size() == 0){
						Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
						stopProgressDialog();
						break;
					}
					keyWordArr.addAll(keyArr);
					adapter.setData(keyArr);
					adapter.notifyDataSetChanged();
					Toast.makeText(this, "\u52a0\u8f7d\u5b8c\u6bd5", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_LONG).show();
			}
			stopProgressDialog();
			break;
			/******
			 * 以下部分为根据关键字搜索获取数据
			 *******/
		case 4:
			
			// A new product search: the old rows are dropped first so paging offsets restart from
			// the new results.
			seach_product_list.setRefreshTime(TimeUtils.getTimeNow());
			seach_product_list.stopRefresh();
			if(keyProductArr!=null && keyProductArr.size()>0){
				
				keyProductArr.clear();
			}
			
			SearchProductList productList = gson.fromJson(response, SearchProductList.class);
			String staus = productList.getStatus();
			productList.getInfo();
			 proToal = productList.getTotal() ;
			if(staus.equals("0")){//正确
				// A zero total still switches to the results panel, so the recommendations are
				// hidden even with no products.
				if(proToal == 0){
					findViewById(R.id.recommend_window).setVisibility(View.GONE);
					findViewById(R.id.search_product_window).setVisibility(View.VISIBLE);

					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
					stopProgressDialog();
					break;
				}
				
				findViewById(R.id.recommend_window).setVisibility(View.GONE);
				findViewById(R.id.search_product_window).setVisibility(View.VISIBLE);
				keyProductArr = gson.fromJson(response, SearchProductList.class).getData();
				if(keyProductArr.size()>0){
					if(seach_product_list.getVisibility() == View.GONE){
						seach_product_list.setVisibility(View.VISIBLE);
					}
					
					// Selecting products here mirrors the product tab click: that tab gets the
					// blue background and white text, and the broadcast tab gets the reverse.
					seach_broadcast.setVisibility(View.GONE);
					
					findViewById(R.id.search_travel_product).setBackgroundColor(0xff00aacf);
					findViewById(R.id.search_broadcast).setBackgroundColor(0xffffffff);
					travel_text.setTextColor(0xffffffff);
					broadcast_text.setTextColor(0xff00aacf);
					
					
					// A new adapter is built for every search, taking the box text as it is now.
					productadapter = new SearchProductAdpter(Search_Activity.this,keyProductArr,seek_content.getText().toString());//产品列表adapter
					seach_product_list.setPullRefreshEnable(true);
					seach_product_list.setPullLoadEnable(true);
					seach_product_list.setOnItemClickListener(this);
					seach_product_list.setXListViewListener(ProxListViewListener);
					seach_product_list.setAdapter(productadapter);
					productadapter.notifyDataSetChanged();
				}
			}
			else{
				Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
			}
			stopProgressDialog();
			break;
			
		// Paging reply: an empty page is ignored silently, and a null data list or a failed status
		// shows a toast.
		case 5:  //加载跟多
			String searchStaus = gson.fromJson(response, SearchProductList.class).getStatus();
			if(searchStaus.equals("0")){
				ArrayList<ProductContent> keyProductArrs = gson.fromJson(response, SearchProductList.class).getData();
				if(keyProductArrs!=null){
					if(keyProductArrs.size()<=0){
						break;
					}
					// The adapter holds keyProductArr itself, so setData appends the new page to the
					// full list that onItemClick indexes into.
					productadapter.setData(keyProductArrs);
					productadapter.notifyDataSetChanged();
				}else{
					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
			}
				break;
		case 6:
			//清除数据
			if(moveBean!=null && moveBean.size()>0){
				// Old broadcast rows are cleared before parsing, even if the new response fails.
				moveBean.clear();
			}
			
			ProMoveBeanList moveList = gson.fromJson(response, ProMoveBeanList.class);
			String moveStatus = moveList.getStatus();
			moveList.getInfo();
			 moveTotal = Integer.parseInt(moveList.getTotal());
			if(moveStatus.equals("0")){//数据正确
				// A zero total shows a toast and leaves the previous adapter in place, which still
				// holds the now emptied moveBean list.
				if(moveTotal == 0){
					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
					stopProgressDialog();
					break;
				}
				moveBean = moveList.getData();
				if(moveBean.size()>0){
					gridadapter = new SearchBrocastAdpter(Search_Activity.this,moveBean,seek_content.getText().toString());
					seach_broadcast.setAdapter(gridadapter);
					gridadapter.notifyDataSetChanged();
				}
				else{
					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}
			stopProgressDialog();
			break;
		// Broadcast paging reply; it runs only after case 6 has set moveBean and gridadapter,
		// because the pull-up handler requests a page only when moveBean is non-null and
		// non-empty.
		case 7:
			ProMoveBeanList moreMoveList = gson.fromJson(response, ProMoveBeanList.class);
			String moreStatus = moreMoveList.getStatus();
			if(moreStatus.equals("0")){//数据正确
				
				// moveTotal is not re-read from this response; it keeps the value from the last case
				// 6 search.
				if(moveTotal == 0){
					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
					break;
				}
				
				seach_broadcast.onRefreshComplete();
				
				List<ProMoveBean> moveBeanload =  moreMoveList.getData();
				if(moveBean.size()>0){
					// The adapter holds moveBean itself, so setData appends the new page to the
					// full list used by grid clicks.
					gridadapter.setData(moveBeanload);
					gridadapter.notifyDataSetChanged();
				}
				else{
					Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 8:
			
			SeachLeaderListbean  seachLeaderList = gson.fromJson(response, SeachLeaderListbean.class);
			
			String leaderStatus = seachLeaderList.getStatus();
			
			// A failed status leaves the previous leaders and the no-data view as they were.
			if(leaderStatus.equals("0")){//数据正确
				// A new search replaces the leaders found by the one before.
				leaderData.clear();
				if(leaderAdapter != null){
					leaderAdapter.clear();
				}
				ArrayList<SeachLeaderbean> leaderItemData =  seachLeaderList.getData();
				if(leaderItemData.size()>0){
					
					
					no_leader_data.setVisibility(View.GONE);
					leaderData.addAll(leaderItemData);//将数据添加到leaderData
					
					// The adapter is created on the first search that returns leaders and reused
					// after that; an empty result only shows the no-data view.
					if(leaderAdapter == null){
						
						leaderAdapter = new SeachLeaderAdapter(this);
						leaderAdapter.setData(leaderItemData);
						seach_leader_listview.setAdapter(leaderAdapter);
					
					}else{
						
						leaderAdapter.setData(leaderItemData);
					}
				}
				else{
					no_leader_data.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		default:
			break;
		}
		
	}


	private WindowManager WM;
	private RelativeLayout search_product_window;// 产品列表窗口 
	private	RelativeLayout no_product;//无数据
	private	RelativeLayout clear_seachtext;//清空文本内容
	private LinearLayout search ;
	
	private TextView travel_text,broadcast_text;
	
	private LinearLayout recommend_window;//推荐窗口
	
	private PullToRefreshGridView seach_broadcast;
	private GridView gridview;//动态列表
	
	/**
	 * Wires the retry button, search button, tabs, clear button and text watcher, and sizes the
	 * search box.
	 */
	private void initUI(){
		load_defeated = (ImageButton)findViewById(R.id.load_defeated);
		findViewById(R.id.load_defeated).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				initData();
			}
		});
		
		findViewById(R.id.search).setOnClickListener(this);
		
		search = (LinearLayout) findViewById(R.id.search);//搜索按钮
		findViewById(R.id.search_travel_product).setOnClickListener(this);
		findViewById(R.id.search_broadcast).setOnClickListener(this);
		
		no_product= (RelativeLayout)findViewById(R.id.no_product);//无数据
		
		travel_text= (TextView)findViewById(R.id.travel_text);//旅游产品
		broadcast_text= (TextView)findViewById(R.id.broadcast_text);//动态

		
		
		
		seek_content = (EditText) findViewById(R.id.seek_centent);
		RelativeLayout seach_kuang = (RelativeLayout) findViewById(R.id.seach_kuang);//搜索框
		// The box width is a fixed fraction of the display width, cast down to an int: on a
		// display 1000 pixels wide it is 722.
		LinearLayout.LayoutParams seach_kuang_llp = new LinearLayout.LayoutParams((int)(WM.getDefaultDisplay().getWidth()*0.7222222222222222), LinearLayout.LayoutParams.WRAP_CONTENT);
		seach_kuang.setLayoutParams(seach_kuang_llp);
		

		
		recommend_window = (LinearLayout) findViewById(R.id.recommend_window);//推荐
		
		search_product_window = (RelativeLayout) findViewById(R.id.search_product_window);//搜索结果窗口
		
		clear_seachtext = (RelativeLayout) findViewById(R.id.clear_seachtext);
		clear_seachtext.setOnClickListener(this);
		
		
		seek_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In activity mode an empty box restores the recommendations and hides the
				// results; in both modes the clear button is shown only while there is text.
				if(type == 0){//任务的逻辑
					if(s.length() <=0){
						recommend_window.setVisibility(View.VISIBLE);
						search_product_window.setVisibility(View.GONE);
						clear_seachtext.setVisibility(View.GONE);
					}
					else{
						clear_seachtext.setVisibility(View.VISIBLE);
					}
				}else{//type = 1领队的逻辑
					if(s.length() <=0){
						clear_seachtext.setVisibility(View.GONE);
					}
					else{
						clear_seachtext.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		/**
		 * 关闭页面
		 */
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
	}

	
	/**
	 * Both list views have a header row, so position-1 indexes the backing list: the row at
	 * position 1 is element 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		
		
		
		
		switch (parent.getId()) {
		
		case R.id.seach_product_list://产品列表
			
			// A product with an empty id shows a toast instead of opening the details screen.
			if(keyProductArr.get(position-1).getProduct_id().equals("")){
				Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
				break;
			}
			String proudect_id = keyProductArr.get(position-1).getProduct_id();
			
			Bundle budle = new Bundle();
			
			budle.putString("proudect_id", proudect_id);
			
			budle.putString("sales_uid", keyProductArr.get(position-1).getSales_uid());
			
			Intent intent = new Intent();
			
			intent.putExtras(budle);
			
			intent.setClass(Search_Activity.this, ProductDetails.class);
			
			startActivity(intent);
			
			break;
		case R.id.seach_keyword_listview:
			startProgressDialog();
			// The keyword list also has a header row, hence position-1. Both seek_contents and
			// seek_contentsLoad are set before the empty check, so an empty keyword still
			// overwrites the last search term; the dialog started above is closed again.
			seek_contents = keyWordArr.get(position-1).getKey_word();
			seek_contentsLoad = seek_contents;
			if(seek_contents.equals("")){
				stopProgressDialog();
				Toast.makeText(this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_LONG).show();
				break;
			}
			seek_content.setText(seek_contents);
			getDatapsotshow(url, 4, seek_contents, 0);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the view's context to reach the input method service and hides the keyboard only while
	 * it is active.
	 */
	public static void HideKeyboard(View v) 
	{ 
	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
	if (imm.isActive()) 
	{ 
	imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0); 
	
	} 
	} 
	
	/**
	 * true while the travel product tab is selected, false on the broadcast tab; the search button
	 * reads it to pick the endpoint.
	 */
	private boolean brocastProcast = true;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_btn:
			initPopupwindow(task_btn);
			break;
		case R.id.clear_seachtext:
			seek_content.setText("");
			seek_content.setHint("\u641c\u7d22\u53bb\u54ea\u73a9\u3001\u548c\u8c01\u73a9");
			break;
		case R.id.search:
			HideKeyboard(search); 
			// The term is stored in both fields before the empty check, so an empty search still
			// replaces the last term.
			seek_contents = seek_content.getText().toString();
			seek_contentsLoad = seek_contents;
			if(!seek_contents.equals("")  ){
				
				if(type == 0){//活动的搜索
					if(brocastProcast){//选择的为活动
						int offect = 0;
						startProgressDialog();
						getDatapsotshow(url, 4, seek_contents, offect);
					}else{
						startProgressDialog();//最新动态
						getGridData();
					}
				}else{//领队的搜索
					// Leader searches are built from CONFIG_URL rather than URL and open no
					// progress dialog.
					getDatapsotshow2(GlobalConstants.CONFIG_URL+"/search/leader?", 8, seek_contents);
				}
				
			}else{
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.search_travel_product:
			startProgressDialog();
			// Switching to products sets the flag first, so a later search press posts to the
			// product endpoint.
			brocastProcast = true;
			
			seach_product_list.setVisibility(View.VISIBLE);
			seach_broadcast.setVisibility(View.GONE);
			
			findViewById(R.id.search_travel_product).setBackgroundColor(0xff00aacf);
			findViewById(R.id.search_broadcast).setBackgroundColor(0xffffffff);
			travel_text.setTextColor(0xffffffff);
			broadcast_text.setTextColor(0xff00aacf);
			if(!seek_contentsLoad.equals(seek_content)){
				int offect = 0; 
				// Re-queries page 0 of the products for the last searched term, so the list shows
				// the first page again after the tab switch.
				getDatapsotshow(url, 4, seek_contents, offect);
			}else{
				stopProgressDialog();
			}
			break;
		case R.id.search_broadcast:
			
			
			startProgressDialog();
			brocastProcast = false;
			
			seach_broadcast.setVisibility(View.VISIBLE);
			seach_product_list.setVisibility(View.GONE); 	
			
			findViewById(R.id.search_broadcast).setBackgroundColor(0xff00aacf);
			findViewById(R.id.search_travel_product).setBackgroundColor(0xffffffff);
			broadcast_text.setTextColor(0xffffffff);
			travel_text.setTextColor(0xff00aacf);
			// With no broadcast rows held yet, the first page is always requested for the last
			// term.
			if(moveBean ==null || moveBean .size() <= 0){
				getGridData();
			}else{
				if(!seek_contentsLoad.equals(seek_content)){
					getGridData();
				}else{
					stopProgressDialog();
				}
			}
			
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * Requests the first page of broadcasts for the last searched term with code 6, which replaces
	 * the grid contents.
	 */
	private void getGridData() {
		
		String brourl = URL+"search/broadcast";
		getDatapsotshow(brourl, 6, seek_contents,0);
		
	}
}
