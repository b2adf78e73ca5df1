/*
 * Shows the current site's bus-tour products both as map markers and as a list. onCreate creates
 * the MapView, takes its map and sends the request; a status "0" reply goes to showProducts. Other
 * statuses leave the map and list empty without a message, while network errors show a toast.
 * MapView needs the activity lifecycle passed on to it, so onResume, onPause, onSaveInstanceState
 * and onDestroy each forward their call.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.BusMapProAdapter;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.bean.SearchProductList;

import org.json.JSONObject;

/**
 * 巴士游：当前城市的巴士游产品（分类 29），在地图上标出，下方两个一行列出，点开看产品详情
 */
public class BusMapActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;
	private ListView map_bottom_pro;
	private BusMapProAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_mapview);
		((TextView) findViewById(R.id.bus_title)).setText("巴士游");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.product_map);
		// The MapView must receive onCreate with the saved state before its map is taken and used
		// below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		map_bottom_pro = (ListView) findViewById(R.id.map_bottom_pro);
		// The site id is read once here, so changing the site while this page is open does not
		// reload it.
		getData(URL + "product/bustour/list?site_id=" + GlobalConstants.GLOBAL_SITE_ID);
	}

	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				SearchProductList list = gson.fromJson(response.toString(), SearchProductList.class);
				if (list.getStatus().equals("0")) {
					showProducts(list);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(BusMapActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	// 地图上每条线路一个标志，镜头对准第一条；列表交给 BusMapProAdapter，它不自己刷新
	private void showProducts(SearchProductList list) {
		for (int i = 0; i < list.getData().size(); i++) {
			ProductContent pro = list.getData().get(i);
			// Coordinates arrive as strings. parseDouble throws on a missing or non-numeric value,
			// which stops showProducts before the remaining markers and the list are set.
			LatLng pLatlng = new LatLng(Double.parseDouble(pro.getNorth_latitude()), Double.parseDouble(pro.getEast_longitude()));
			aMap.addMarker(new MarkerOptions().position(pLatlng).title(pro.getProduct_name()));
			if (i == 0) {
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(pLatlng));
			}
		}
		adapter = new BusMapProAdapter(this);
		adapter.setData(list.getData());
		adapter.notifyDataSetChanged();
		map_bottom_pro.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
