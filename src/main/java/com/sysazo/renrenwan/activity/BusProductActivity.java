/*
 * Lists the products of a business category. The pull-to-refresh and load-more gestures only stop
 * their spinners and load nothing, and tapping a row shows a toast with its position.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.xlistview.XListView;

/**
 * 业务分类产品
 */
public class BusProductActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private XListView xlistview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_product_layout);
		initView();
	}

	private void initView() {
		xlistview = (XListView) findViewById(R.id.bus_pro_listview);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(xListViewListener);
		xlistview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// The reported position is shifted down by one before display, so a tap at position 1
		// shows pos=0.
		position = position - 1;
		Toast.makeText(this, "pos=" + position, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
	}

	// 下拉刷新
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		public void onRefresh() {
			xlistview.stopRefresh();
		}

		public void onLoadMore() {
			xlistview.stopLoadMore();
		}
	};
}
