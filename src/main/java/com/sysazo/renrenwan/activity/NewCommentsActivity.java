/*
 * Shows every comment about one leader, identified by the sales_uid extra, fetched as JSON with
 * Volley and parsed with Gson. Every request goes through getData, whose index routes the response
 * to a branch of GsonJson: 1 replaces the list, 2 appends a page and 3 checks whether the user may
 * post. The first page is loaded in onResume, so it is fetched again each time the screen returns
 * to the foreground. Pressing send opens login when no token is held; otherwise it asks the server
 * and opens SendLookMerPingLun only on status "0".
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.NewCommentsAdapter;
import com.sysazo.renrenwan.bean.LookMerChants_dianpingList;
import com.sysazo.renrenwan.bean.LookMerChants_dinapingBea;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 领队全部评论
 * 
 */
public class NewCommentsActivity extends BaseActivity {
	private XListView comment_listview;
	private TextView send_comment;
	private ImageView load_defeated;
	/**
	 * Holds every comment received so far, and its size is the offset for load-more; it stays null
	 * until a first-page response with status "0" arrives.
	 */
	private ArrayList<LookMerChants_dinapingBea> dianPingData;// 存放点评信息
	private NewCommentsAdapter CommentAdapter;
	/**
	 * Both niceName and sales_uid are read from the launching intent; sales_uid identifies the
	 * leader in the list and permission URLs.
	 */
	private String niceName;//发布评论 需要的领队名
	private String sales_uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_leader_comments);
		initFrist();
	}

	/**
	 * 初始化数据
	 */
	private void initFrist() {
		Intent i = this.getIntent();
		niceName = i.getStringExtra("niceName");
		sales_uid = i.getStringExtra("sales_uid");
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means each return to this screen refetches the
		// first page and replaces what was shown.
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		load_defeated = (ImageView) findViewById(R.id.load_defeated);
		comment_listview = (XListView) findViewById(R.id.comment_listview);
		send_comment = (TextView) findViewById(R.id.send_comment);
		findViewById(R.id.show_head_left_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		comment_listview.setPullLoadEnable(true);
		comment_listview.setXListViewListener(xListViewListener);
		send_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty global token is taken as not logged in, so login opens instead of a
				// permission request.
				if(GlobalConstants.TOKEN.equals("")){
					startActivity(new Intent(NewCommentsActivity.this, LoginAcitivity.class));
				}else{
					//判断权限的
					String judge_url = URL+"/cms/captain/pub/judge?leader_id="+sales_uid+"&token="+GlobalConstants.TOKEN;
					// The server answers with a PublicBean status, which branch 3 of GsonJson acts
					// on.
					getData(judge_url, 3);
				}
				
			}
		});
		

	}

	/**
	 * 填充值
	 */
	private void initData() {
		startProgressDialog();
		// The first page is always 10 comments with no offset.
		String pinglunUrl = URL + "/cms/captain/comment_list?"+ "uid="+sales_uid+"&size="+10;
		startProgressDialog();
		getData(pinglunUrl, 1);
	}

	// xlistview刷新回调
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh only stops the indicator; fresh data comes from onResume.
			comment_listview.stopRefresh();
		}

		@Override
		public void onLoadMore() {
			// The offset is the number of comments already held, e.g. 10 loaded gives offset=10
			// for the next page of 10. If the first page never came, this loads it again.
			String pinglunUrl = URL + "/cms/captain/comment_list?"+ "uid="+sales_uid+"&size="+10+"&offset="+(dianPingData == null ? 0 : dianPingData.size());
			getData(pinglunUrl, dianPingData == null ? 1 : 2);
			// The load-more footer is stopped at once, before the response comes back.
			comment_listview.stopLoadMore();
		}
	};

	/**
	 * Created lazily by startProgressDialog and reset to null on stop, so the next start builds a
	 * new dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	/**
	 * index matches the index passed to getData: 1 first page, 2 next page, 3 permission
	 * check.
	 */
	private void GsonJson(int index, String response) {
		PublicBean pb;
		switch (index) {
		case 1:
			// 点评列表
			LookMerChants_dianpingList dianpingList = gson.fromJson(response,
					LookMerChants_dianpingList.class);
			// Status "0" is success; any other status leaves the shown list as it was.
			if (dianpingList.getStatus().equals("0")) {

				dianPingData = dianpingList.getData();
				// The adapter is created once; later first-page loads clear it and refill it with
				// the new list.
				if (CommentAdapter == null) {
					CommentAdapter = new NewCommentsAdapter(
							NewCommentsActivity.this);
					CommentAdapter.setData(dianPingData);
					comment_listview.setAdapter(CommentAdapter);
				} else {
					CommentAdapter.clearData();
					CommentAdapter.setData(dianPingData);
				}
				Util.setListViewClass(comment_listview);
			} else {
				Toast.makeText(NewCommentsActivity.this, "暂无数据 ", 200).show();
			}
			// Only the first-page load opens the dialog, so only this branch closes it on success;
			// the error listener closes it on failure.
			stopProgressDialog();
			break;
		case 2:
			// 点评列表 加载更多
			LookMerChants_dianpingList lastList = gson.fromJson(response,
					LookMerChants_dianpingList.class);
			if (lastList.getStatus().equals("0")) {
				ArrayList<LookMerChants_dinapingBea> itemData = lastList.getData();
					// Appending moves the next load-more offset, e.g. 10 plus a page of 10 gives
					// offset 20; the adapter is handed only the new page.
					dianPingData.addAll(itemData);
					CommentAdapter.setData(itemData);
					Util.setListViewClass(comment_listview);
					
			} else {
				Toast.makeText(NewCommentsActivity.this, "网络异常", 200).show();
			}
			break;
		case 3:
			//判断发布评论的权限
			pb = gson.fromJson(response, PublicBean.class);
			if("0".equals(pb.getStatus())){
				// The token is checked again before opening the posting screen, which receives the
				// leader uid and name.
				if(GlobalConstants.TOKEN.equals("")){
					startActivity(new Intent(NewCommentsActivity.this, LoginAcitivity.class));
				}else{
					Intent in = new Intent();
					in.setClass(NewCommentsActivity.this, SendLookMerPingLun.class);
					in.putExtra("uid", sales_uid);
					in.putExtra("uname", niceName);//对应领队名字
					startActivity(in);
				}
			}else{
				Toast.makeText(NewCommentsActivity.this, "购买后才能评论", 2000).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示Dialog
	 */
	private void startProgressDialog() {
		// An existing dialog is reused, so repeated calls do not stack a second one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}

	/**
	 * 关闭dialog 失败了默认隐藏
	 */
	private void stopProgressDialog() {
		// The null check lets this run when no dialog was opened, such as when a load-more or
		// permission request fails.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}




	/***
	 * 
	 * @param url
	 *            网络请求地址
	 * @param index
	 *            用来区分操作方式
	 */
	private void getData(String url, final int index) {
		// A null request body makes Volley send a GET.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GsonJson(index, response.toString());
						// The failure image is hidden after any successful response and shown
						// after any failed one.
						load_defeated.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopProgressDialog();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
						load_defeated.setVisibility(View.VISIBLE);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

}
