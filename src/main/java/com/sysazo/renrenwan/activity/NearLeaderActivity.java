/*
 * Shows tour leaders on an AMap map in one of four modes picked by the "type" intent extra: "1"
 * loads nearby leaders from the server and reloads them as the camera settles, "0" shows the
 * single leader held in GlobalConstants.leanderInfo, "2" tracks the device position and returns it
 * to the caller, and "3" marks a point passed in the intent. In mode 1, getData sends a Volley
 * request whose response goes to GsonJson, which drops markers missing from the new result and
 * adds new ones once each avatar image has loaded. A marker click stores its leader in the shared
 * bean field, which getInfoWindow renders and onInfoWindowClick uses to open that leader's
 * details. The activity acts as its own location source: activate starts network location updates,
 * and onLocationChanged keeps the latest fix for sendLocation and passes it to the map's location
 * layer.
 */
package com.sysazo.renrenwan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LeaderInfoBean;
import com.sysazo.renrenwan.bean.LeaderMapBean;
import com.sysazo.renrenwan.bean.LeaderMapListBean;
import com.sysazo.renrenwan.util.CustomProgressDialogHome;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the map's click, marker, info window and location source callbacks itself, so
 * registerListener and the location setup pass this instance to the map.
 */
public class NearLeaderActivity extends BaseActivity implements OnMapClickListener, OnMarkerClickListener, OnInfoWindowClickListener,
        InfoWindowAdapter, AMapLocationListener, LocationSource, OnClickListener {

    private AMap aMap;
    private MapView mapView;

    private TextView join;
    private TextView send;

    private OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;

    private CustomProgressDialogHome progressDialog = null;
    private LeaderInfoBean leaderInfo;

    private String type;
    /**
     * Markers that GsonJson compares against each new result; each marker added by the show
     * methods is recorded here, and the diff in GsonJson removes stale ones again.
     */
    private List<Marker> marKerList = new ArrayList<Marker>();
    /**
     * Scratch set of positions from one response, filled and cleared within a single GsonJson
     * call.
     */
    private List<LatLng> newMarKerList = new ArrayList<LatLng>();
    private AMap.OnCameraChangeListener listener;
    /**
     * Last camera center that triggered a reload; both start at 0.0, so the first settled camera
     * with a nonzero center requests data.
     */
    private double lon, lat;
    private String URL;
    /**
     * Leader of the last clicked marker, read by getInfoWindow and onInfoWindowClick; it stays
     * null in modes 2 and 3, where onMarkerClick sets nothing.
     */
    private LeaderMapBean bean;

    /**
     * Latest location fix; sendLocation does nothing until the first one arrives.
     */
    private AMapLocation aLocation;

    private DisplayImageOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_near_leader);
        mapView = (MapView) findViewById(R.id.product_map);
        // The MapView receives onCreate before getMap is called below, and the other lifecycle
        // methods are forwarded to it the same way.
        mapView.onCreate(savedInstanceState);

        // Every mode branch compares this with equals, so callers are expected to pass the extra.
        type = getIntent().getStringExtra("type");

        if (aMap == null) {
            aMap = mapView.getMap();
            registerListener();
            aMap.setOnCameraChangeListener(new OnCameraChangeListener() {
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Only a real move of the camera target triggers a reload, so a camera event
                    // that lands on the same center does not send a duplicate request. Only the
                    // nearby mode reloads: the reload drops markers where no leader stands, such
                    // as the single point of the other modes.
                    if (type.equals("1") && ((lon != cameraPosition.target.longitude) || (lat != cameraPosition.target.latitude))) {
                        lon = cameraPosition.target.longitude;
                        lat = cameraPosition.target.latitude;
                        getData(URL + "/leader/map?site_id=" + GlobalConstants.GLOBAL_SITE_ID + "&east_longitude=" + lon + "&north_latitude=" + lat, 1);
                    }
                }

                @Override
                public void onCameraChange(CameraPosition arg0) {
                }
            });
        }
        findViewById(R.id.join).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);

        // initFirst runs last because it uses aMap and the listeners set above.
        initFirst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendLocation();
                break;
            case R.id.join:
                joinBtn();
                break;
        }
    }

    private void initFirst() {

        URL = GlobalConstants.CONFIG_URL;
        // Avatars are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead
        // of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei3)
                .showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Each mode dismisses this dialog on its own path; stopProgressDialog tolerates repeated
        // calls, so whichever path reaches it first dismisses it.
        startProgressDialog();

        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        if (type.equals("1")) {
            // Posting defers the location layer setup to a later turn of the main thread's message
            // queue, after onCreate has returned, while the initial request below is sent right
            // away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLocationStyle myLocationStyle = new MyLocationStyle();
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
                    myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
                    myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
                    myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
                    aMap.setMyLocationStyle(myLocationStyle);

                    aMap.setMyLocationRotateAngle(180);

                    aMap.setLocationSource(NearLeaderActivity.this);// 设置定位监听
                    aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
                    aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

                    stopProgressDialog();
                }
            }, 1);
            // The first query centers on the globally stored device coordinates; later ones follow
            // the camera through onCameraChangeFinish.
            getData(URL + "/leader/map?site_id=" + GlobalConstants.GLOBAL_SITE_ID + "&east_longitude=" + GlobalConstants.MYLONGITUDE + "&north_latitude=" + GlobalConstants.MYLATITUDE, 1);
        } else if (type.equals("0")) {
            // Mode 0 relies on GlobalConstants.leanderInfo being set before launch;
            // showPositionTwo parses its coordinates.
            leaderInfo = GlobalConstants.leanderInfo;
            showPositionTwo();
        } else if (type.equals("2")) {
            // Mode 2 swaps the join button for the send button, which returns the current fix
            // through sendLocation.
            findViewById(R.id.send).setVisibility(View.VISIBLE);
            findViewById(R.id.join).setVisibility(View.GONE);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
            myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
            myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
            aMap.setMyLocationStyle(myLocationStyle);

            aMap.setMyLocationRotateAngle(180);

            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

            stopProgressDialog();
        } else if (type.equals("3")) {
            double latitude = getIntent().getDoubleExtra("latitude", 0);
            double longitude = getIntent().getDoubleExtra("longitude", 0);
            // The extras default to 0, so a 0 in either coordinate counts as missing: latitude
            // 31.2 with longitude 0 shows the failure toast instead of a marker.
            if (latitude != 0 && longitude != 0) {
                showPosition(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            } else
                Toast.makeText(this, "定位失败", 2000).show();
            stopProgressDialog();
        }

        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds a plain marker with no leader attached, so it never enters marKerInfoArr and hasMarker
     * never matches it.
     */
    public void showPosition(double myLatitude, double myLongitude) {
        LatLng pLatlng = new LatLng(myLatitude, myLongitude);

        // fromView below turns the inflated layout into a static bitmap, so the marker shows the
        // layout exactly as inflated.
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_near_leander_item, null);

        Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).title("终点在这里").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(convertView)).draggable(true));

        marKerList.add(marker);
        marKerArr.add(marker);
    }

    /**
     * Adds one leader marker showing the avatar and links the marker to its leader, so marker
     * clicks and hasMarker can find that leader.
     */
    public void showPosition(double myLatitude, double myLongitude, LeaderMapBean myBean, Bitmap loadedImage) {
        LatLng pLatlng = new LatLng(myLatitude, myLongitude);

        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_near_leander_item, null);

        SelectableRoundedImageView near_leader_img = (SelectableRoundedImageView) convertView.findViewById(R.id.near_leader_img);
        near_leader_img.setOval(true);
        // The avatar is set before fromView below because the icon is a snapshot of the view taken
        // at that moment.
        near_leader_img.setImageBitmap(loadedImage);

        Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).title("终点在这里").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(convertView)).draggable(true));
        marKerList.add(marker);
        marker.setPosition(pLatlng);

        marKerArr.add(marker);
        marKerInfoArr.put(marker, myBean);
    }

    public void showPositionTwo() {
        // Double.parseDouble throws on a null or non-numeric coordinate, so the stored leader
        // needs both coordinates set.
        double myLatitude = Double.parseDouble(leaderInfo.getNorth_latitude());
        double myLongitude = Double.parseDouble(leaderInfo.getEast_longitude());

        LatLng pLatlng = new LatLng(myLatitude, myLongitude);


        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_near_leander_item, null);

        SelectableRoundedImageView near_leader_img = (SelectableRoundedImageView) convertView.findViewById(R.id.near_leader_img);
        near_leader_img.setOval(true);
        near_leader_img.setImageBitmap(leaderInfo.getLeader_avatar_bitmap());

        Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).title("终点在这里").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(convertView)).draggable(true));

        marKerList.add(marker);
        marker.setPosition(pLatlng);

        // This marker is not put in marKerInfoArr: onMarkerClick builds the mode 0 bean from
        // leaderInfo instead.
        marKerArr.add(marker);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(pLatlng));

        stopProgressDialog();
    }

    /**
     * index selects the parser; only 1, the leader map list, is handled and any other value
     * is ignored. A status of "0" means success.
     */
    private void GsonJson(int index, String response) {
        switch (index) {
            case 1:
                LeaderMapListBean LeaderBean = gson.fromJson(response, LeaderMapListBean.class);
                if (LeaderBean.getStatus().equals("0")) {
                    final ArrayList<LeaderMapBean> data = LeaderBean.getData();
                    Log.i("roman", "" + data.size());
                    for (int i = 0; i < data.size(); i++) {
                        // Leaders with an empty or missing coordinate are left out of the new
                        // position set, so markers at those points count as stale in the pass below.
                        if (data.get(i).getNorth_latitude() != null && !data.get(i).getNorth_latitude().equals("") && data.get(i).getEast_longitude() != null && !data.get(i).getEast_longitude().equals("")) {
                            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getNorth_latitude()), Double.parseDouble(data.get(i).getEast_longitude()));
                            newMarKerList.add(latLng);
                        }
                    }
                    // Remove markers whose position is not in the new result set
                    for (Iterator<Marker> iterator = marKerList.iterator(); iterator.hasNext(); ) {
                        Marker marker = iterator.next();
                        boolean isNew = false;
                        for (LatLng latLng : newMarKerList) {
                            // Exact double equality: a marker stays only when the server returns
                            // the very same coordinates. For example, with markers at A and C and
                            // a response listing A and B, the marker at A stays and the one at C
                            // is removed here.
                            if (latLng.longitude == marker.getPosition().longitude && latLng.latitude == marker.getPosition().latitude) {
                                isNew = true;
                            }
                        }
                        if (!isNew) {
                            marker.remove();
                            iterator.remove();
                        }
                    }

                    // Leaders that already have a marker are skipped; in the example above only B
                    // gets an avatar request.
                    for (int i = 0; i < data.size(); i++) {
                        final int number = i;
                        if (!hasMarker(data.get(number))) {
                            // The image loads asynchronously, so loads from several responses can
                            // overlap; the callback repeats the coordinate check and hasMarker
                            // before adding, so two finished loads for the same position add only
                            // one marker.
                            ImageLoader.getInstance().loadImage(data.get(i).getLeader_avatar(), options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (data.get(number).getNorth_latitude() != null && !data.get(number).getNorth_latitude().equals("") && data.get(number).getEast_longitude() != null && !data.get(number).getEast_longitude().equals("") && !hasMarker(data.get(number)))
                                        showPosition(Double.parseDouble(data.get(number).getNorth_latitude()), Double.parseDouble(data.get(number).getEast_longitude()), data.get(number), loadedImage);

                                    // Runs for every finished avatar; only the first call finds a
                                    // dialog to dismiss.
                                    stopProgressDialog();
                                }
                            });
                        }
                    }
                    // Cleared here so the next response starts from an empty set; when the status
                    // is not "0", nothing was added to it.
                    newMarKerList.clear();
                }
                break;
        }
    }

    /*
     * 获取网络数据
     */
    private void getData(String url, final int index) {
        // A null body makes Volley send this as a GET request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("chenLOG", "----" + response.toString());
                        // The JSON object is turned back into a string and parsed again by
                        // GsonJson, using the index the caller chose.
                        GsonJson(index, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NearLeaderActivity.this, "网络连接错误", 2000).show();
                // The dialog is dismissed on failure too, since no avatar callback will run to
                // dismiss it.
                stopProgressDialog();
                Log.e("chenLOG", error.getMessage() + "数据没取到", error);
            }
        });
        // The inherited mainapplication queues the request; the listeners above run when it
        // completes or fails.
        mainapplication.addToRequestQueue(jsonObjectRequest);
    }

    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // Walks every marker recorded in marKerArr and hides its window, whichever one is open.
        for (int j = 0; j < marKerArr.size(); j++) {
            marKerArr.get(j).hideInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
        // Uses the leader from the last marker click, not the marker passed in; if no marker set
        // bean, nothing opens.
        if (bean != null) {
            Intent in = new Intent(NearLeaderActivity.this, LeaderDetailsActivity.class);
            in.putExtra("leader_id", bean.getTour_leader_id());
            startActivity(in);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (type.equals("1")) {
            // A marker with no entry in marKerInfoArr yields null here.
            bean = marKerInfoArr.get(marker);
        } else if (type.equals("0")) {
            // Mode 0 has one leader, so the bean is rebuilt from leaderInfo on each click.
            bean = new LeaderMapBean();
            bean.setLeader_name(leaderInfo.getLeader_name());
            bean.setBiaoqian(leaderInfo.getBiaoqian());
            bean.setTour_leader_id(leaderInfo.getTour_leader_id());
        }
        return true;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // The plain point of modes "2" and "3" has no leader: the map shows its title instead.
        if (bean == null)
            return null;
        View view = getLayoutInflater().inflate(R.layout.layout_near_leader_item_three, null);
        TextView leader_name = (TextView) view.findViewById(R.id.leader_name);
        TextView lable_one = (TextView) view.findViewById(R.id.lable_one);
        TextView lable_two = (TextView) view.findViewById(R.id.lable_two);
        TextView lable_three = (TextView) view.findViewById(R.id.lable_three);

        if (bean.getLeader_name() != null)
            leader_name.setText(bean.getLeader_name() + "");

        // Only the first three tags fill the three label views; any further tags are ignored.
        if (bean.getBiaoqian() != null && bean.getBiaoqian().size() > 0) {
            for (int i = 0; i < bean.getBiaoqian().size(); i++) {
                if (i == 0) {
                    lable_one.setText(bean.getBiaoqian().get(i) + "");
                }
                if (i == 1) {
                    lable_two.setText(bean.getBiaoqian().get(i) + "");
                }
                if (i == 2) {
                    lable_three.setText(bean.getBiaoqian().get(i) + "");
                }
            }
        }
        return view;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    /**
     * Copies of the latest fix, written by onLocationChanged and otherwise only printed.
     */
    double myLatitude, myLongitude;

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null) {
            this.aLocation = aLocation;
            myLatitude = aLocation.getLatitude();
            myLongitude = aLocation.getLongitude();
            System.out.println("myLatitude is: " + myLatitude);
            System.out.println("myLongitude is: " + myLongitude);
            // Forwarding the fix to the listener handed over in activate lets the map draw the
            // position marker.
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
        }
    }

    public void sendLocation() {
        if (aLocation != null) {
            // The result reuses the launching intent, so its original extras go back to the caller
            // along with latitude, longitude and address.
            Intent intent = getIntent();
            intent.putExtra("latitude", aLocation.getLatitude());
            intent.putExtra("longitude", aLocation.getLongitude());
            intent.putExtra("address", aLocation.getAddress());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    public void joinBtn() {
        Intent intent = new Intent(this, JoinTeamActivity.class);
        startActivity(intent);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The manager is created once per activation; deactivate nulls it, so a later activate
        // builds a new one.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // Asks the network provider for updates every 2000 ms or after 10 m of movement,
            // delivered to this activity's onLocationChanged.
            mAMapLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            // Updates are removed before the manager is destroyed and the field is nulled.
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded; MobclickAgent pairs onResume with
        // onPause to track the page session.
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Clearing after super drops the state the activity itself saved, so only the map
            // state written next remains in the bundle.
            outState.clear();
        }
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void startProgressDialog() {
        // The dialog is built lazily and nulled on stop, so each start after a stop creates a new
        // one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialogHome.createDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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

    /** Whether a leader marker already stands at this leader's position. */
    private boolean hasMarker(LeaderMapBean leader) {
        for (Marker marker : marKerList) {
            LeaderMapBean shown = marKerInfoArr.get(marker);
            if (shown != null && shown.getNorth_latitude().equals(leader.getNorth_latitude()) && shown.getEast_longitude().equals(leader.getEast_longitude())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every marker added by the three show methods, used by onMapClick to hide info windows.
     */
    ArrayList<Marker> marKerArr = new ArrayList<Marker>();

    /**
     * Leader bean for each marker, filled only by the avatar variant of showPosition and read by
     * onMarkerClick and hasMarker.
     */
    Map<Marker, LeaderMapBean> marKerInfoArr = new HashMap<Marker, LeaderMapBean>();
}
