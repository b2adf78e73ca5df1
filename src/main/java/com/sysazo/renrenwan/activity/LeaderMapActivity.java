/*
 * Hosts an AMap MapView on the layout_leader_map screen and forwards the activity's create,
 * resume, pause and destroy calls to it.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.AreaContentbean;
import com.sysazo.renrenwan.bean.MainMapAreaItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderMapActivity extends BaseActivity {
	private AMap aMap;
	private MapView mapView;
	private LatLng oldLatLng;
	private List<Marker> mapKerList = new ArrayList<Marker>();
	private ArrayList<Marker> areaKerArr = new ArrayList<Marker>();
	private ArrayList<MainMapAreaItemBean> mapData;
	private ArrayList<MainMapAreaItemBean> leaderData;
	Map<Marker, MainMapAreaItemBean> marKerInfoArr = new HashMap<Marker, MainMapAreaItemBean>();
	Map<Marker, AreaContentbean> areaInfoArr = new HashMap<Marker, AreaContentbean>();
	private boolean isHave = false;
	private boolean isShowTask = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_leader_map);
		mapView = (MapView) this.findViewById(R.id.product_map);
		// The map view receives the saved state before its AMap object is fetched, because the
		// AMap SDK expects the view's onCreate to run first.
		mapView.onCreate(savedInstanceState);
		// aMap is only fetched when it is not already set, and on a new activity instance it is
		// always null at this point.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	// The map's lifecycle follows the screen's, as onCreate began it.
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
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the map view releases its map resources when the screen goes away.
		mapView.onDestroy();
	}

}
