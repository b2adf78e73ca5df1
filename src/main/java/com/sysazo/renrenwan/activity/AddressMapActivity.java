/*
 * Shows a map screen with two tabs, activities ("1") and leaders ("2"). Each tab draws district
 * summary markers when zoomed out and image markers for single items near the camera when zoomed
 * in. The camera listener switches between these layers, refetches the nearby layer after a 5 km
 * pan, and asks for a count inside a radius picked from the zoom level. Every request goes through
 * getData, whose reply GsonJson dispatches by an index from 1 to 9. Tapping the count banner opens
 * an overlay with paged lists and category tabs built from the replies. Marker clicks look up
 * their item in maps keyed by Marker, and the first location fix places the user's own marker.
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
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.LeaderMapAdapter;
import com.sysazo.renrenwan.adapter.MainAddressAdapter;
import com.sysazo.renrenwan.bean.AreaContentbean;
import com.sysazo.renrenwan.bean.AreaContentListBean;
import com.sysazo.renrenwan.bean.BusLeaderPoperView;
import com.sysazo.renrenwan.bean.CatListBean;
import com.sysazo.renrenwan.bean.LeaderMapBean;
import com.sysazo.renrenwan.bean.LeaderMapListBean;
import com.sysazo.renrenwan.bean.MainMapAreaItemBean;
import com.sysazo.renrenwan.bean.MainMapAreaListBean;
import com.sysazo.renrenwan.bean.ReturnNumberBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;
import com.sysazo.renrenwan.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own listener for marker clicks, info-window drawing and clicks, view clicks
 * and location updates; onCreate and initView register it with the map, the location proxy and
 * each button.
 */
public class AddressMapActivity extends BaseActivity implements  AMap.OnMarkerClickListener,AMap.InfoWindowAdapter, View.OnClickListener, AMapLocationListener,AMap.OnInfoWindowClickListener{
	private LinearLayout item1,item2;
	private RelativeLayout btn_address,btn_leader;
	private TextView btn_address_text,btn_leader_text;
	private View btn_address_line,btn_leader_line;
	private AMap aMap; // 地图对象
	private MapView mapView;
	private ImageView group_big,group_small,myaddress_img;//放大缩小按钮，定位按钮
	private RelativeLayout fugai,show_number;
	private LinearLayout show_mapData;
	LinearLayout secret;
	// 获取系统的对象uiSetting
	private UiSettings uiSetting;
	
	private ImageView closeDiglog;
	
	private XListView showData,showLeaderData;//大弹窗里边的选项卡和下拉加载中的XListview
	
	private TextView task_juli,leanderNumber_text,task_type,task_number;//顶部当前距离多少公里，任务或者高手的个数，任务和高手切换
	
	/**
	 * Reference point for the 5 km pan check in onCameraChangeFinish; set whenever a nearby layer
	 * is entered through zoom or a district tap, and moved each time that check triggers a
	 * refetch.
	 */
	private LatLng oldLatLng;
	
	private Marker  myMarker;//自己位置的标识
	
	// 管理全部活动标志点和标签的List
	private List<Marker> mapKerList = new ArrayList<Marker>();//地图上面选中的近的活动标签
	private List<Marker> leaderKerList = new ArrayList<Marker>();//地图上面选中的近的高手标签
	// 主界面地图查找的随意活动标志
	private ArrayList<Marker> areaKerArr = new ArrayList<Marker>();//当前需要展示的活动标签
	// 选中高手查找的随意高手的标志
	private ArrayList<Marker> leaderKerArr = new ArrayList<Marker>();//当前需要展示的高手标签
	
	
	
	/**
	 * Keys are the Marker objects returned by addMarker, so onMarkerClick can find the district
	 * item behind a tapped marker; entries are cleared together with mapKerList when the tab is
	 * rebuilt.
	 */
	Map<Marker, MainMapAreaItemBean> marKerInfoArr = new HashMap<Marker, MainMapAreaItemBean>();//主页地图游走状态下周边的所有活动标签
	Map<Marker, AreaContentbean> areaInfoArr = new HashMap<Marker, AreaContentbean>();//周边活动详细列表数据标签
	private List<LatLng> newMarKerList= new ArrayList<LatLng>(); // 后来的标志，用来参照对照位置已避免过合并
	
	private List<LatLng> newLeaderKerList= new ArrayList<LatLng>(); // 后来的标志，用来参照对照位置已避免过合并
	
	Map<Marker, MainMapAreaItemBean> leaderKerInfoArr = new HashMap<Marker, MainMapAreaItemBean>();//主页游走状态周边所有高手标签
	Map<Marker, LeaderMapBean> leaderInfoArr = new HashMap<Marker, LeaderMapBean>();// 周边高手详细列表数据标签
	
	 private AlphaAnimation showAnimation; //显示公里内有多少个的动画
	 private AlphaAnimation hiddenAnimation;//隐藏公里内有多少个的动画
	 
	 private boolean isHave=false;//是否地图移动超过3公里
	    private boolean isShowTask=true;//是否展示了礼包
	    private boolean isLeaderHave=false;//高手是否地图移动超过3公里
	    private boolean isLeaderShowTask=true;//高手是否展示了礼包
	    
	    /**
	     * True until the leader tab is first opened; that first switch fetches leader districts
	     * (index 3), and later switches redraw them from leaderData.
	     */
	    private boolean isFirst=true;
	    
	    /**
	     * Holds "1" while the activity tab is selected and "2" for the leader tab; camera, click,
	     * dialog and image callbacks all branch on it.
	     */
	    private String page="1";//网络请求页数
	    
	    MainAddressAdapter adapter;
	    LeaderMapAdapter mainLeaderAdapter;
	    
	   
	    private ArrayList<MainMapAreaItemBean> mapData;//主页地图游走状态下周边所有活动数据
	    ArrayList<AreaContentbean> addressAreaData;//周边标签弹窗中总数据列表
	    private ArrayList<MainMapAreaItemBean> leaderData;//选择高手状态市民高手数据列表
	    ArrayList<LeaderMapBean> addressLeaderDiglogData=new ArrayList<LeaderMapBean>();//周边高手弹窗显示数据列表
	    
	    // 定位具体地址
		private LocationManagerProxy mAMapLocManager = null;
	    
	    /**
	     * Leader behind the most recently tapped nearby leader marker; getInfoWindow and
	     * onInfoWindowClick read it.
	     */
	    private LeaderMapBean bean;//周边高手列表选中高手实体类
	    
	    private DisplayImageOptions options;
	    
	    private boolean isShowNumber=true;//是否显示了x个任务
	    
	    private String gongli;//距离多少公里
	    
	    /**
	     * One entry per category tab in the overlay, the "all" tab included, so a tab click can
	     * grey every tab before highlighting its own; emptied when the overlay closes.
	     */
	    private List<BusLeaderPoperView> typeAll = new ArrayList<BusLeaderPoperView>();//大弹窗中的类型选项卡
	    
	    
	   
    
    
    /**
     * The map view gets onCreate before getMap, and aMap is set before initView, which moves the
     * camera, adds markers and installs the camera listener; initData runs last so the first reply
     * finds views ready.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_address_map);
             /*获取地图控件引用*/
        mapView = (MapView) findViewById(R.id.product_map);
        /*在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理*/
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this); // 监听标志上的html窗口
        aMap.setInfoWindowAdapter(this); // 标志上的html窗口
        uiSetting = aMap.getUiSettings();
        uiSetting.setZoomControlsEnabled(false);
        
        // 具体地址，定位
        mAMapLocManager = LocationManagerProxy.getInstance(this);
        // Updates arrive at most every 5000 ms and only after 10 m of movement, and go to
        // onLocationChanged(AMapLocation); onDestroy removes them.
        mAMapLocManager.requestLocationData("lbs", 5000, 10, this); // 注册|每5秒更新一次

       
        
        
        initView();
        initData();
    }

    
    
    
    /**
     * Calls dingwei first, so the own marker appears at once when a position is already stored
     * globally; then prepares image options, animations, views and the camera listener.
     */
    private void initView(){
    	dingwei();
    	
    	// Shared by both image loads in GsonJson; the placeholder shows while loading and on
    	// failure, bitmaps are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel.
    	options = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.zhanwei3) // resource or drawable
    	.showImageOnFail(R.drawable.zhanwei3) // resource or drawable
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.bitmapConfig(Bitmap.Config.RGB_565).build();
    			
    	// The camera centres on the stored city only when both coordinates are nonzero; otherwise
    	// the map keeps its default view.
    	if(GlobalConstants.CTIYLATITUDE!=0&&GlobalConstants.CTIYLONGITUDE!=0){
			LatLng pLatlng=new LatLng(GlobalConstants.CTIYLATITUDE, GlobalConstants.CTIYLONGITUDE);
		  
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(pLatlng));
			
			
		}
    	

    	
    	 // 淡入淡出的动画
   	     showAnimation = new AlphaAnimation(0, 1);
   	     showAnimation.setDuration(500);
   	     // setFillAfter设置为true后，淡入淡出的动画在view中会停留在结束时的状态
   	     showAnimation.setFillAfter(true);
   	     
   	     // With duration 0 and fill-after, this hides the count banner at once instead of fading
   	     // it out.
   	     hiddenAnimation= new AlphaAnimation(1, 0);
   	     hiddenAnimation.setDuration(0);
   	     // setFillAfter设置为true后，淡入淡出的动画在view中会停留在结束时的状态
   	     hiddenAnimation.setFillAfter(true);
    	
        //顶部按钮
        btn_address=(RelativeLayout) findViewById(R.id.btn_address);
        btn_leader=(RelativeLayout) findViewById(R.id.btn_leader);
        //顶部两个按钮切换文字
        btn_address_text=(TextView) findViewById(R.id.btn_address_text);
        btn_leader_text=(TextView) findViewById(R.id.btn_leader_text);
        //顶部两个按钮切换线
        btn_address_line=findViewById(R.id.btn_address_line);
        btn_leader_line=findViewById(R.id.btn_leader_line);
        
        myaddress_img=(ImageView) findViewById(R.id.myaddress_img);
        show_number=(RelativeLayout) findViewById(R.id.show_number);
        
        show_mapData=(LinearLayout) findViewById(R.id.show_mapData);
        
        group_big=(ImageView) findViewById(R.id.group_big);
        group_small=(ImageView) findViewById(R.id.group_small);
        
        leanderNumber_text=(TextView) findViewById(R.id.leanderNumber_text);
        
        site_city=(TextView) findViewById(R.id.site_city);
        // The city label keeps its layout text when the site name is null or empty; onResume sets
        // it again from the same value.
        if (GlobalConstants.GLOBAL_SITE_NAME != null && !GlobalConstants.GLOBAL_SITE_NAME.equals("")) {
			site_city.setText("" + GlobalConstants.GLOBAL_SITE_NAME);
		}
        
        item1 = (LinearLayout) findViewById(R.id.item1);
        item2 = (LinearLayout) findViewById(R.id.item2);
       
        
        btn_address.setOnClickListener(this);
        btn_leader.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        
        myaddress_img.setOnClickListener(this);
        group_big.setOnClickListener(this);
        group_small.setOnClickListener(this);
       
        show_number.setOnClickListener(this);
        
      //地图缩放加载地图
       aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener(){

		// Fires once a camera move ends. It only refetches the nearby layer of the current tab,
		// and only while that layer is on, that is, while isHave or isLeaderHave is set.
		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {
			
			
			if(page.equals("1")){
				if(isHave){
					// Straight-line metres from the last fetch point; for example a 6 km pan gives
					// 6000 >= 5000, so the point moves and a new index 2 request goes out, while a
					// 3 km pan fetches nothing.
					float distance = AMapUtils.calculateLineDistance(oldLatLng, cameraPosition.target); 
					if(distance>=5000){
						oldLatLng=cameraPosition.target;
						getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+cameraPosition.target.longitude+"&north_latitude="+cameraPosition.target.latitude, 2);
						
					}
					
					
				}
			}else{
				
				if(isLeaderHave){
					float distance = AMapUtils.calculateLineDistance(oldLatLng, cameraPosition.target); 
					if(distance>=5000){
						oldLatLng=cameraPosition.target;
						getData(URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+cameraPosition.target.longitude+"&north_latitude="+cameraPosition.target.latitude, 4);
						
					}
					
					
				}
				
			}
			
			
		}

		// Called repeatedly while the camera moves. getScalePerPixel is metres per screen pixel,
		// so larger values mean zoomed further out.
		@Override
		public void onCameraChange(CameraPosition cameraPosition) {
			
			
			if(page.equals("1")){
				// At 30 or more metres per pixel the district markers come back, the nearby
				// markers are removed, and the flags are reset so the next zoom-in fetches again.
				if (aMap.getScalePerPixel() >= 30) {
					isShowTask=true;
					isHave=false;
					// 全放开
					for (int i = 0; i < mapKerList.size(); i++) {
						mapKerList.get(i).setVisible(true);
					}
					for (int i = 0; i < areaKerArr.size(); i++) {
						areaKerArr.get(i).remove();
					}
					areaKerArr.clear();
				} else if (aMap.getScalePerPixel() <= 20 && isShowTask == true) {
					// Entered once per zoom-in: isShowTask stops repeats until the >= 30 branch
					// sets it again. Between 20 and 30 neither branch runs, so zooming from 25 to
					// 22 keeps whichever layer is showing.
					isHave=true;
					isShowTask = false;
					// 全部隐藏
					for (int i = 0; i < mapKerList.size(); i++) {
						mapKerList.get(i).setVisible(false);
					}
					oldLatLng=cameraPosition.target;
					
					getData(GlobalConstants.CONFIG_URL+"product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+cameraPosition.target.longitude+"&north_latitude="+cameraPosition.target.latitude, 2);
				}
				
				// `isShowNumber` lets through one count request at a time. It is set back to true
				// by the 4000 ms runnable posted in case 5, by a failed count, or by switching tabs.
				if(isShowNumber){
					isShowNumber=false;
					// Picks the count radius from the scale; for example 22 metres per pixel falls
					// in (15, 24], giving gongli "8" and mi "8000", and 250 gives "200" and
					// "200000".
					if(aMap.getScalePerPixel()<=15){
						gongli="5";
						mi="5000";
						
					}else if(aMap.getScalePerPixel()>15&&aMap.getScalePerPixel()<=24){
						gongli="8";
						mi="8000";
						
					}else if(aMap.getScalePerPixel()>24&&aMap.getScalePerPixel()<=30){
						gongli="10";
						mi="10000";
						
					}else if(aMap.getScalePerPixel()>30&&aMap.getScalePerPixel()<=200){
						gongli="50";
						mi="50000";
						
					}else if(aMap.getScalePerPixel()>200){
						gongli="200";
						mi="200000";
						
					}
					
					// This centre is kept with mi so that the overlay lists and their load-more
					// pages query the same circle as the count shown in the banner.
					add_east_longitude = cameraPosition.target.longitude;
					add_north_latitude = cameraPosition.target.latitude;
					
					// Index 5 asks for the count only; GsonJson shows it in the banner and
					// schedules the banner to hide again.
					getData(URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+cameraPosition.target.longitude+"&north_latitude="+cameraPosition.target.latitude+"&radius="+mi, 5);
					
					
				}
				
				
				
				
			
			}else{
				// The leader branch keeps the same thresholds and flags, using the leader marker
				// lists and the index 4 request.
				if (aMap.getScalePerPixel() >= 30) {
					isLeaderShowTask=true;
					isLeaderHave=false;
					// 全放开
					for (int i = 0; i < leaderKerList.size(); i++) {
						leaderKerList.get(i).setVisible(true);
					}
					for (int i = 0; i < leaderKerArr.size(); i++) {
						leaderKerArr.get(i).remove();
					}
					leaderKerArr.clear();
				} else if (aMap.getScalePerPixel() <= 20 && isLeaderShowTask == true) {
					isLeaderHave=true;
					isLeaderShowTask = false;
					// 全部隐藏
					for (int i = 0; i < leaderKerList.size(); i++) {
						leaderKerList.get(i).setVisible(false);
					}
					oldLatLng=cameraPosition.target;
					
					getData(URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+oldLatLng.longitude+"&north_latitude="+oldLatLng.latitude, 4);
				}
				
				if(isShowNumber){
					isShowNumber=false;
					if(aMap.getScalePerPixel()<=15){
						gongli="5";
						mi="5000";
						
					}else if(aMap.getScalePerPixel()>15&&aMap.getScalePerPixel()<=24){
						gongli="8";
						mi="8000";
						
					}else if(aMap.getScalePerPixel()>24&&aMap.getScalePerPixel()<=30){
						gongli="10";
						mi="10000";
						
					}else if(aMap.getScalePerPixel()>30&&aMap.getScalePerPixel()<=200){
						gongli="50";
						mi="50000";
						
					}else if(aMap.getScalePerPixel()>200){
						gongli="200";
						mi="200000";
						
					}
					
					add_east_longitude = cameraPosition.target.longitude;
					add_north_latitude = cameraPosition.target.latitude;
					// The leader count sends the radius as "length", where the activity count
					// sends it as "radius".
					getData(URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+cameraPosition.target.longitude+"&north_latitude="+cameraPosition.target.latitude+"&length="+mi, 5);
					
					
				}
			
			}
			
		}
          
      });
      
      // Binds the overlay views, whose lists and category tabs are filled by replies 6 to 9.
      initDiglogView();
        
    }
    
    /**
     * Index 1 loads the activity districts; the matching leader districts wait until the leader
     * tab is first opened.
     */
    private void initData(){
    	Log.i("aaa", GlobalConstants.CONFIG_URL+"product/map/arealist?mark=1&site_id="+GlobalConstants.GLOBAL_SITE_ID);
    	getData(GlobalConstants.CONFIG_URL+"product/map/arealist?mark=1&site_id="+GlobalConstants.GLOBAL_SITE_ID, 1);
    	
    }
    
  //大弹窗里所有实体类展示数据
    ArrayList<AreaContentbean> addressAreaDiglogData=new ArrayList<AreaContentbean>();
 
    private TextView site_city;
    
    /**
     * Both lists only load more pages; pulling down does nothing, since onRefresh is empty in both
     * listeners.
     */
    private void initDiglogView(){
    	task_juli=(TextView) findViewById(R.id.task_juli);
    	task_type=(TextView) findViewById(R.id.task_type);
    	task_number=(TextView) findViewById(R.id.task_number);
    	
    	
    	closeDiglog=(ImageView) findViewById(R.id.closeDiglog);
    	showData=(XListView) findViewById(R.id.showData);
    	showData.setPullRefreshEnable(false);//不能刷新
    	showData.setPullLoadEnable(true);//能加载
    	showData.setXListViewListener(xListViewListener);//设置监听事件
    	
    	showLeaderData=(XListView) findViewById(R.id.showLeaderData);
    	showLeaderData.setPullRefreshEnable(false);//不能刷新
    	showLeaderData.setPullLoadEnable(true);//能加载
    	showLeaderData.setXListViewListener(x2ListViewListener);//设置监听事件
    	fugai=(RelativeLayout) findViewById(R.id.fugai);
    	secret=(LinearLayout) findViewById(R.id.secret);
    	
    	closeDiglog.setOnClickListener(this);
    	fugai.setOnClickListener(this);
    	
    	
    

    	

    	showData.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent in = new Intent();
				// `position - 1` skips the XListView header row at position 0, so it indexes the
				// accumulated `addressAreaDiglogData`.
				in.putExtra("proudect_id", addressAreaDiglogData.get(position-1).getProduct_id());
				in.setClass(AddressMapActivity.this, ProductDetails.class);
				startActivity(in);
				
			}
    		
    		
    	});
    	
    	
		// As with activities, position - 1 skips the header row and indexes the accumulated
		// addressLeaderDiglogData.
		showLeaderData.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent();
				in.putExtra("leader_id", addressLeaderDiglogData.get(position-1).getTour_leader_id());
				in.setClass(AddressMapActivity.this, LeaderDetailsActivity.class);
				startActivity(in);
				
			}
		        
      });
    }
  
  /**
   * Radius in metres as a string, set with gongli at each count request and sent unchanged by the
   * overlay requests.
   */
  private String mi;//多少米以内的
  /**
   * Empty means no category filter; a category tab click sets it to that category's id, and the
   * "all" tab and closing the overlay reset it.
   */
  String cat_id="";//配置的类型选择ID
  
  //大弹窗中活动列表加载更多
  private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
		}

		// Asks for the next five activities at the same centre and radius as the count; the reply
		// (index 8) is appended.
		@Override
		public void onLoadMore() {
			// Nothing is requested until a first page has arrived, so an empty overlay never loads
			// more.
			if(addressAreaDiglogData.size()>0){
				if(!cat_id.equals("")){
					// The offset is the number of items already held; for example after two pages
					// of five the request asks for offset=10&size=5.
					getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&radius="+mi+"&mark=1&offset="+addressAreaDiglogData.size()+"&size=5&cat_id="+cat_id, 8);
				}else{
					getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&radius="+mi+"&mark=1&offset="+addressAreaDiglogData.size()+"&size=5", 8);
				}
			}
		}
  };
  
  //大弹窗中高手列表加载更多
  private XListView.IXListViewListener x2ListViewListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			// Same paging for leaders: offset is the size of addressLeaderDiglogData, five per
			// page, and the reply goes to index 9.
			if(addressLeaderDiglogData.size()>0){
				if(!cat_id.equals("")){
					getData(GlobalConstants.CONFIG_URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&length="+mi+"&mark=1&offset="+addressLeaderDiglogData.size()+"&size=5&cat_id="+cat_id, 9);
				}else{
					getData(GlobalConstants.CONFIG_URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&length="+mi+"&mark=1&offset="+addressLeaderDiglogData.size()+"&size=5", 9);
				}
			}
		}
  };
  
  /**
   * Opens the first page for the current tab; the progress dialog started here is closed by reply
   * 6 or 7, or by a failed request.
   */
  public void initDiglog(){
	  startProgressDialog();
	 if(page.equals("1")){
			
		 task_type.setText("个活动");
		 showData.setVisibility(View.VISIBLE);
		 showLeaderData.setVisibility(View.GONE);
		 // Index 6 loads the first five activities and rebuilds the category tabs from the same
		 // reply.
		 getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&radius="+mi+"&mark=1&offset=0&size=5", 6);
		 
			
		}else{
			
			task_type.setText("个玩家");
			 showData.setVisibility(View.GONE);
			 showLeaderData.setVisibility(View.VISIBLE);
			 // Index 7 is the leader version of the first page, also with category tabs.
			 getData(GlobalConstants.CONFIG_URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&length="+mi+"&mark=1&offset=0&size=5", 7);
			
			
		}
  }
    
  //   临时的经纬度记录值
    double add_east_longitude;
    /**
     * Set together with mi whenever a count request goes out, and read by every overlay and
     * load-more request.
     */
    double add_north_latitude;
    
    /**
     * Handles the tab buttons, city and search, zoom buttons, jump to own position, and opening
     * and closing the overlay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_address:
        	
        	//取消隐藏数量提示的延时任务
			if(mHandler!=null){
				// Cancels the pending hide from the last count reply, so it cannot fire after the
				// tab has changed.
				mHandler.removeCallbacks(runnable);
			}
			// The banner is hidden at once and the flag reset so the next camera change asks for
			// the new tab's count.
			show_number.startAnimation(hiddenAnimation);
			isShowNumber=true;
			
			
			
			btn_address_text.setTextColor(Color.parseColor("#14acff"));
			btn_address_line.setVisibility(View.VISIBLE);
			
			btn_leader_text.setTextColor(Color.parseColor("#d5d5d5"));
			btn_leader_line.setVisibility(View.INVISIBLE);
			
			//先清除地图上的所有标志
			aMap.clear();

	        // aMap.clear has removed every marker from the map, so the activity lists and maps are
	        // emptied to hold no removed markers; the leader collections are left as they are.
	        isHave=false;
			isShowTask = true;
			
			marKerInfoArr.clear();
			areaInfoArr.clear();
			mapKerList.clear();
			areaKerArr.clear();
			
			page="1";
			
			
			// Rebuilds district markers from `mapData`, which the case 1 response stored. Before
			// that reply has come there is nothing to rebuild; the reply draws them itself.
			for (int i = 0; mapData!=null&&i < mapData.size(); i++) {
				LatLng pLatlng = new LatLng(mapData.get(i).getNorth_latitude(), mapData.get(i).getEast_longitude());

				View view = LayoutInflater.from(this).inflate(R.layout.layout_main_map_item, null);
				
				TextView area_name=(TextView) view.findViewById(R.id.area_name);
				TextView area_player=(TextView) view.findViewById(R.id.area_player);

				
				area_name.setText(""+mapData.get(i).getDistrict_name());
				area_player.setText(mapData.get(i).getTotal()+"种玩法");
				
				Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
						.draggable(true));
				mapKerList.add(marker);
				marKerInfoArr.put(marker, mapData.get(i));
				
				
			}
			
			// Re-adds the own-position marker, which aMap.clear also removed.
			dingwei();
        	break;
        case R.id.item1://城市按钮
        	
        	Intent intent = new Intent();
			intent.setClass(AddressMapActivity.this, StationActivity.class);
			startActivity(intent);
			
			  				
        	break;
        case R.id.item2://搜索按钮
        	Intent intent2 = new Intent(AddressMapActivity.this, Search_Activity.class);
			startActivity(intent2);
        	break;
        	
        case R.id.btn_leader:
        	
        	//取消隐藏数量提示的延时任务
			if(mHandler!=null){
				mHandler.removeCallbacks(runnable);
			}
			show_number.startAnimation(hiddenAnimation);
			isShowNumber=true;
			
			btn_address_text.setTextColor(Color.parseColor("#d5d5d5"));
			btn_address_line.setVisibility(View.INVISIBLE);
			
			btn_leader_text.setTextColor(Color.parseColor("#14acff"));
			btn_leader_line.setVisibility(View.VISIBLE);
			
			//先清除地图上的所有标志
			aMap.clear();
			
			isLeaderHave=false;
			isLeaderShowTask = true;
			leaderKerList.clear();
			leaderKerInfoArr.clear();
			leaderKerArr.clear();
			
			// Set before the index 3 request, so the reply sees page "2" and draws the leader
			// districts.
			page="2";
			
			// Leader districts are fetched only on the first switch to this tab. Later switches
			// rebuild them from the cached `leaderData` once its reply has come.
			if(isFirst){
				isFirst=false;
				
				getData(GlobalConstants.CONFIG_URL+"product/map/arealist?mark=2&site_id="+GlobalConstants.GLOBAL_SITE_ID, 3);
			}else if(leaderData!=null){
				for (int i = 0; i < leaderData.size(); i++) {
					LatLng pLatlng = new LatLng(leaderData.get(i).getNorth_latitude(), leaderData.get(i).getEast_longitude());

					View view = LayoutInflater.from(this).inflate(R.layout.layout_main_map_item, null);
					
					LinearLayout bg =(LinearLayout) view.findViewById(R.id.bg);
					
					bg.setBackgroundResource(R.drawable.main_leader_first_bg);

					TextView area_name=(TextView) view.findViewById(R.id.area_name);
					TextView area_player=(TextView) view.findViewById(R.id.area_player);

					
					area_name.setText(""+leaderData.get(i).getDistrict_name());
					
					area_player.setText(leaderData.get(i).getTotal()+"个玩家");
					
					Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
							.draggable(true));
					leaderKerList.add(marker);
					leaderKerInfoArr.put(marker, leaderData.get(i));
				}
				
			}
			
			// Restores the own-position marker after aMap.clear, as on the activity tab.
			dingwei();
        	
        	break;
        
        
        
        case R.id.group_big://地图放大
        	changeCamera( CameraUpdateFactory.zoomIn(), null);
        	break;
        case R.id.group_small://地图缩小
        	changeCamera( CameraUpdateFactory.zoomOut(), null);
          	break;
        case R.id.myaddress_img:
					
			// Does nothing until a location fix has stored both coordinates; then it centres on
			// them and zooms to 18, which triggers the camera listener.
			if(GlobalConstants.MYLATITUDE!=0&&GlobalConstants.MYLONGITUDE!=0){
				LatLng pLatlng=new LatLng(GlobalConstants.MYLATITUDE, GlobalConstants.MYLONGITUDE);
			  
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(pLatlng));
			     aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
				
				
			}
			
			break;
            case R.id.show_number://点击当前位置多少公里范围内有多少个活动，会唤出三级弹窗
            	
            	// Hides the bottom bar of MainActivity through its static view field, then shows
            	// the overlay and its cover view.
            	MainActivity.main_bottom.setVisibility(View.GONE);
            	secret.setVisibility(View.VISIBLE);
            	fugai.setVisibility(View.VISIBLE);
            	// Both values come from the latest count reply; taskTotal stays null if no count
            	// has arrived yet.
            	task_juli.setText("当前位置"+gongli+"公里内有");
            	task_number.setText(""+taskTotal);
            	initDiglog();
            	
            	break;
            
            // Tapping the cover closes the overlay exactly as the close icon does.
            case R.id.fugai:
            	cat_id="";
            	MainActivity.main_bottom.setVisibility(View.VISIBLE);
            	secret.setVisibility(View.GONE);
            	fugai.setVisibility(View.GONE);
            	if(adapter!=null){
            		adapter.clearData();
            	}
            	if(mainLeaderAdapter!=null){
            		mainLeaderAdapter.clear();
            	}
            	// Clearing the accumulated lists makes the next opening start at offset 0, and
            	// clearing typeAll drops the old tab views before reply 6 or 7 adds new ones.
            	addressAreaDiglogData.clear();
            	addressLeaderDiglogData.clear();
            
            	if(typeAll!=null){
            		typeAll.clear();
            	}
            	break;
            
            case R.id.closeDiglog:
            	cat_id="";
            	MainActivity.main_bottom.setVisibility(View.VISIBLE);
            	secret.setVisibility(View.GONE);
            	fugai.setVisibility(View.GONE);
            	
            	
            	if(adapter!=null){
            		adapter.clearData();
            	}
            	if(mainLeaderAdapter!=null){
            		mainLeaderAdapter.clear();
            	}
            	addressAreaDiglogData.clear();
            	addressLeaderDiglogData.clear();
            	
            	if(typeAll!=null){
            		typeAll.clear();
            	}
            	break;
       
        default:
            break;
        }
    }
    
    
   
    
    /** * 对地图进行操作 * * @param update CameraUpdate * @param callback CancelableCallback */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates any camera update over 500 ms; callback may be null, as both zoom buttons pass.
        aMap.animateCamera(update, 500, callback);
       
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);//友盟统计
        // 在城市选择(StationActivity)里换了城市, 回到地图时显示新的城市
        site_city.setText("" + GlobalConstants.GLOBAL_SITE_NAME);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops what super stored, so the saved bundle carries only the map view's state.
        if (outState != null) {
            outState.clear();
        }
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location updates asked for in onCreate end with the screen.
        mAMapLocManager.removeUpdates(this);
        // Releases the location proxy after its updates have been removed.
        mAMapLocManager.destory();
    }


	/**
	 * Branches on tab and on whether the nearby layer is on, then uses the maps filled when
	 * markers were added to find the item behind the tapped marker.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The own-position marker has no item behind it.
		if(marker.equals(myMarker)){
			return true;
		}
      if(page.equals("1")){
    	  // With the nearby layer on, a tap opens the product detail for the marker's item from
    	  // areaInfoArr.
    	  if(isHave){
  			AreaContentbean itemBean = areaInfoArr.get(marker);
  			Intent in = new Intent();
			in.putExtra("proudect_id", itemBean.getProduct_id());
			in.setClass(AddressMapActivity.this, ProductDetails.class);
			startActivity(in);
  		}else{
  			// A district tap centres on the district's recent coordinates, zooms to 15, and turns
  			// on that tab's nearby layer.
  			MainMapAreaItemBean itemMarker = marKerInfoArr.get(marker);
  			LatLng markerAddress=new LatLng(itemMarker.getRecetn_north_latitude(), itemMarker.getRecetn_east_longitude());
  			aMap.moveCamera(CameraUpdateFactory.changeLatLng(markerAddress));
  		     aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
  			// The hide is posted 50 ms later, so it runs after the two camera moves above.
  			new Handler().postDelayed(new Runnable() {
  				public void run() {
  					// 全部隐藏
  					for (int i = 0; i < mapKerList.size(); i++) {
  						mapKerList.get(i).setVisible(false);
  					}
  				}
  			}, 50);
  			
  			isShowTask = false;
  			isHave=true;
  			
  			MainMapAreaItemBean itemBean = marKerInfoArr.get(marker);
  			// The 5 km pan check measures from the district's own point, while the fetch below
  			// uses its recent coordinates.
  			oldLatLng=new LatLng(itemBean.getNorth_latitude(), itemBean.getEast_longitude());
  			getData(GlobalConstants.CONFIG_URL+"product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+itemBean.getRecetn_east_longitude()+"&north_latitude="+itemBean.getRecetn_north_latitude(), 2);
  			
  			
  		}
          // Returning true tells the map the click was handled.
          return true; 
    	  
      }else{
    	  if(isLeaderHave){
    		  // Only records the leader here; getInfoWindow and onInfoWindowClick read it.
    		  bean= leaderInfoArr.get(marker);
    	  }else{
    		  
    		  
    		    
        		// Setting the flags here means the camera listener's zoom-in branch sees
        		// isLeaderShowTask false and does not fetch a second time.
        		isLeaderShowTask = false;
        		isLeaderHave=true;
        		
        		
      			MainMapAreaItemBean itemMarker = leaderKerInfoArr.get(marker);
      			LatLng markerAddress=new LatLng(itemMarker.getRecetn_north_latitude(), itemMarker.getRecetn_east_longitude());
      			aMap.moveCamera(CameraUpdateFactory.changeLatLng(markerAddress));
      		    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
      			new Handler().postDelayed(new Runnable() {
      				public void run() {
      					// 全部隐藏
      					for (int i = 0; i < leaderKerList.size(); i++) {
      						leaderKerList.get(i).setVisible(false);
      					}
      				}
      			}, 50);
      			
      		
      			
      			MainMapAreaItemBean itemBean = leaderKerInfoArr.get(marker);
      			oldLatLng=new LatLng(itemBean.getNorth_latitude(), itemBean.getEast_longitude());
      			getData(URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+itemBean.getRecetn_east_longitude()+"&north_latitude="+itemBean.getRecetn_north_latitude(), 4);
        	    
        	  
    		  
    		  
    	  }
    	  
      }
          return true; 
		
		
	}


	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}


	/**
	 * Builds the window from bean, the last tapped nearby leader, not from the marker passed in.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow=getLayoutInflater().inflate(R.layout.layout_near_leader_item_three, null);	
		
		
		TextView leader_name=(TextView) infoWindow.findViewById(R.id.leader_name);
		
		TextView lable_one=(TextView) infoWindow.findViewById(R.id.lable_one);
		TextView lable_two=(TextView) infoWindow.findViewById(R.id.lable_two);
		TextView lable_three=(TextView) infoWindow.findViewById(R.id.lable_three);
		
		if(bean.getLeader_name()!=null){
			leader_name.setText(""+bean.getLeader_name());
		}
		// At most three labels are shown; for a list of five, indexes 0 to 2 fill the three text
		// views and the rest are ignored.
		if(bean.getBiaoqian()!=null&&bean.getBiaoqian().size()>0){
			for (int i = 0; i < bean.getBiaoqian().size(); i++) {
				if(i==0){
					lable_one.setText(""+bean.getBiaoqian().get(i));
				}
				if(i==1){
					lable_two.setText(""+bean.getBiaoqian().get(i));
				}
				if(i==2){
					lable_three.setText(""+bean.getBiaoqian().get(i));
				}
			}
			
		}
		
		return infoWindow;
		
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		Intent in = new Intent();
		in.putExtra("leader_id", bean.getTour_leader_id());
		in.setClass(AddressMapActivity.this, LeaderDetailsActivity.class);
		startActivity(in);
		
	}



	
	


	/**
	 * Parses each reply with gson into the bean class for its index and acts only when status is
	 * "0"; index 1 to 9 match the requests in getData's callers.
	 */
	private void GsonJson(int index,String response){

		switch (index) {
		case 1://主界面标签活动列表
			// Case 1 builds the activity district markers and caches `mapData` for tab switches.
			// They are built only if the activity tab is showing; else switching to it builds them.
			MainMapAreaListBean mapBean = gson.fromJson(response, MainMapAreaListBean.class);
			// mapData is cached even when the leader tab is showing, so a later switch to
			// activities can draw from it.
			if(mapBean.getStatus().equals("0")){
				
				mapData = mapBean.getData();
				for (int i = 0; page.equals("1")&&i < mapData.size(); i++) {
					
					LatLng pLatlng = new LatLng(mapData.get(i).getNorth_latitude(), mapData.get(i).getEast_longitude());

					View view = LayoutInflater.from(this).inflate(R.layout.layout_main_map_item, null);
					
					TextView area_name=(TextView) view.findViewById(R.id.area_name);
					TextView area_player=(TextView) view.findViewById(R.id.area_player);
					
					
					
					area_name.setText(""+mapData.get(i).getDistrict_name());
					
					area_player.setText(mapData.get(i).getTotal()+"种玩法");
					
					Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
							.draggable(true));
					mapKerList.add(marker);
					marKerInfoArr.put(marker, mapData.get(i));
					
					
				}
				
			}
			break;
		case 2://主界面周边标签列表数据
			
			// Case 2 brings the activity layer near the camera in step with the reply: markers
			// missing from it are removed, kept ones stay, and new ones are added once their image
			// loads.
			AreaContentListBean areaBean = gson.fromJson(response, AreaContentListBean.class);
			if(areaBean.getStatus().equals("0")){
				addressAreaData = areaBean.getData();
				// The image callbacks read this reply's own list; a later reply replaces the field.
				final ArrayList<AreaContentbean> areaData = addressAreaData;
				
				
				for (int i = 0; i < addressAreaData.size(); i++) {
					// Items with a zero latitude or longitude are left out of the position list.
					if(addressAreaData.get(i).getEast_longitude()!=0&&addressAreaData.get(i).getNorth_latitude()!=0){
						LatLng latLng = new LatLng(addressAreaData.get(i).getNorth_latitude(), addressAreaData.get(i).getEast_longitude());
						newMarKerList.add(latLng);
					}
					
				}
				// 移除不在新数据中的标志
				Iterator<Marker> iterator = areaKerArr.iterator();
				// Markers are matched to reply items by exact coordinate equality; for example a
				// marker at (30.5, 114.3) stays, without a new image load, only if the reply holds
				// exactly that pair.
				while (iterator.hasNext()) {
					Marker marker = iterator.next();
					boolean found = false;
					for (LatLng latLng : newMarKerList) {
						if (latLng.longitude == marker.getPosition().longitude && latLng.latitude == marker.getPosition().latitude) {
							found = true;
						} 
						Log.i("aaa", "有的");
					}
					if (found == false) {
						marker.remove();
						iterator.remove();
					}
				}

				// 添加标志
				for (int i = 0; i < addressAreaData.size(); i++) {
					
					
					final int number=i;
					// hasMarker skips items already drawn by a kept marker, so a refetch after a
					// short pan loads images only for new positions.
					if (!hasMarker(areaKerArr, addressAreaData.get(number).getNorth_latitude(), addressAreaData.get(number).getEast_longitude())) {
						
						 // The image loads asynchronously; the marker is added in the callback so
						 // its bitmap can be drawn into the marker view.
						 ImageLoader.getInstance().loadImage(addressAreaData.get(i).getProduct_image(), options, new SimpleImageLoadingListener() {
				    			@Override
				    		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				    		      super.onLoadingComplete(imageUri, view, loadedImage);
				    		     // The image may arrive after the user zoomed back out or left the
				    		     // tab. The marker is added only if the nearby layer of this tab is
				    		     // still active, and once.
				    		     if(page.equals("1")&&isHave&&!hasMarker(areaKerArr, areaData.get(number).getNorth_latitude(), areaData.get(number).getEast_longitude())){
				    		    	 showAddress(0, 0, areaData.get(number), loadedImage);
				    		     } 
				    		      
				    		    }
				    		  });
						
					} 

			
				}
				// Emptied so the next case 2 reply compares against its own positions only.
				newMarKerList.clear();
				
				
			}
			
			
			
			break;
		case 3:
			
			
			// Case 3 builds leader district markers, using the leader background, and caches
			// `leaderData` for later tab switches. As in case 1, only while the leader tab is showing.
			MainMapAreaListBean leaderBean = gson.fromJson(response, MainMapAreaListBean.class);
			if(leaderBean.getStatus().equals("0")){
				leaderData = leaderBean.getData();
				for (int i = 0; page.equals("2")&&i < leaderData.size(); i++) {
					
					LatLng pLatlng = new LatLng(leaderData.get(i).getNorth_latitude(), leaderData.get(i).getEast_longitude());

					View view = LayoutInflater.from(this).inflate(R.layout.layout_main_map_item, null);
					
					LinearLayout bg =(LinearLayout) view.findViewById(R.id.bg);
					bg.setBackgroundResource(R.drawable.main_leader_first_bg);

					
					
					TextView area_name=(TextView) view.findViewById(R.id.area_name);
					TextView area_player=(TextView) view.findViewById(R.id.area_player);
					
					area_name.setText(""+leaderData.get(i).getDistrict_name());
					area_player.setText(leaderData.get(i).getTotal()+"个玩家");
					
					Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
							.draggable(true));
					leaderKerList.add(marker);
					leaderKerInfoArr.put(marker, leaderData.get(i));
					
				
				}
			}
			
			
			
			break;
		case 4://主页面周边高手列表
			
			
			// Case 4 does the same diff and add for leaders, with positions parsed from strings
			// and the avatar as the marker image.
			LeaderMapListBean leaderBean2 = gson.fromJson(response, LeaderMapListBean.class);
			if(leaderBean2.getStatus().equals("0")){
				final ArrayList<LeaderMapBean> data = leaderBean2.getData();
				
				
				for (int i = 0; i < data.size(); i++) {
					// Leader coordinates arrive as strings. Empty or missing ones are skipped
					// before `parseDouble`, here and in the add loop below.
					if (data.get(i).getNorth_latitude()!=null&&!data.get(i).getNorth_latitude().equals("") && data.get(i).getEast_longitude()!=null&&!data.get(i).getEast_longitude().equals("")) {
						LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getNorth_latitude()), Double.parseDouble(data.get(i).getEast_longitude()));
						newLeaderKerList.add(latLng);
					}
				}
				// 移除不在新数据中的标志
				Iterator<Marker> iterator = leaderKerArr.iterator();
				while (iterator.hasNext()) {
					Marker marker = iterator.next();
					boolean found = false;
					for (LatLng latLng : newLeaderKerList) {
						if (latLng.longitude == marker.getPosition().longitude && latLng.latitude == marker.getPosition().latitude) {
							found = true;
						}
					}
					if (found == false) {
						marker.remove();
						iterator.remove();
					}
				}

				// 添加标志
				for (int i = 0; i < data.size(); i++) {

					final int number=i;
					if (data.get(number).getNorth_latitude()!=null&&!data.get(number).getNorth_latitude().equals("") && data.get(number).getEast_longitude()!=null&&!data.get(number).getEast_longitude().equals("") && !hasMarker(leaderKerArr, Double.parseDouble(data.get(number).getNorth_latitude()), Double.parseDouble(data.get(number).getEast_longitude()))) {
						
						
						ImageLoader.getInstance().loadImage(data.get(i).getLeader_avatar(), options, new SimpleImageLoadingListener() {
			    			@Override
			    		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			    		      super.onLoadingComplete(imageUri, view, loadedImage);
			    		      // As with activities, a late avatar is dropped if the nearby leader
			    		      // layer or the leader tab was left, and a leader gets one marker.
			    		      if(page.equals("2")&&isLeaderHave&&!hasMarker(leaderKerArr, Double.parseDouble(data.get(number).getNorth_latitude()), Double.parseDouble(data.get(number).getEast_longitude()))){
			    		    	  showLeader(data.get(number), loadedImage);
			    		      }
			    		      
			    		    }
			    		  });
						
						
						
					} 
				}
				// Emptied for the next case 4 reply.
				newLeaderKerList.clear();
				
				
			}
			break;
		case 5://有多少个活动或者高手
			
			// Case 5 stores the count for the overlay header, fades the banner in, and schedules
			// it to hide after 4000 ms.
			ReturnNumberBean itemBean = gson.fromJson(response, ReturnNumberBean.class);
			
			if(itemBean.getStatus().equals("0")){
				taskTotal = itemBean.getTotal();
				if(page.equals("1")){
					leanderNumber_text.setText("当前位置"+gongli+"公里内有"+itemBean.getTotal()+"种玩法");
				}else{
					leanderNumber_text.setText("当前位置"+gongli+"公里内有"+itemBean.getTotal()+"个玩家");
				}
				
				show_number.startAnimation(showAnimation);
				
				
				// A new handler and runnable replace the previous ones on each count, and the tab
				// buttons cancel the pending hide through these fields.
				mHandler = new Handler();
				runnable = new Runnable(){
				public void run() {
				show_number.startAnimation(hiddenAnimation);
				isShowNumber=true;
				}
				};
				mHandler.postDelayed(runnable, 4000);
			}else{
				// No count to show: the next camera change asks again.
				isShowNumber=true;
			}
			
			
			break;
			
		case 6://大弹窗中周边标签列表
			
			// Case 6 appends the first page, creating the adapter once and reusing it on later
			// openings, then rebuilds the category tabs.
			AreaContentListBean areadiglogBean = gson.fromJson(response, AreaContentListBean.class);
			if(areadiglogBean.getStatus().equals("0")){
				
				
					if(areadiglogBean.getData().size()>0){
						// The accumulated list, not the adapter, is what item clicks and load-more
						// offsets read.
						addressAreaDiglogData.addAll(areadiglogBean.getData());
						if(adapter==null){
							adapter = new MainAddressAdapter(AddressMapActivity.this);
							adapter.setData(areadiglogBean.getData());
							showData.setAdapter(adapter);
						}else{
							adapter.setData(areadiglogBean.getData());
						}
						
						ArrayList<CatListBean> cat_list=areadiglogBean.getCat_list();
						
						// Old tab views are removed so each first page shows one set of tabs.
						show_mapData.removeAllViews();
						
						
						
						final View addCheckAllView = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_bus_items, null);
						
						final TextView   all_type_name=(TextView) addCheckAllView.findViewById(R.id.type_name);
						final View all_line=addCheckAllView.findViewById(R.id.line);
						// The "all" tab shows the reply's total and starts highlighted because no
						// category is selected.
						all_type_name.setText("全部"+"("+areadiglogBean.getTotal()+")");
						
						
						BusLeaderPoperView viewItem2=new BusLeaderPoperView();
						viewItem2.setType_name(all_type_name);
						viewItem2.setLine(all_line);
						typeAll.add(viewItem2);
						
						
						
						all_type_name.setTextColor(Color.parseColor("#00AACF"));
						all_line.setBackgroundColor(Color.parseColor("#00AACF"));
						all_line.setVisibility(View.VISIBLE);
						
						// Selecting "all" clears the filter, empties the list and reloads from
						// offset 0 through the load-more path, index 8.
						addCheckAllView.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								
								for (int j = 0; j < typeAll.size(); j++) {
									typeAll.get(j).getType_name().setTextColor(Color.parseColor("#959595"));
									typeAll.get(j).getLine().setVisibility(View.INVISIBLE);
								}
								
								cat_id="";
								all_type_name.setTextColor(Color.parseColor("#00AACF"));
								all_line.setBackgroundColor(Color.parseColor("#00AACF"));
								all_line.setVisibility(View.VISIBLE);
								
								adapter.clearData();
								addressAreaDiglogData.clear();
								
								
								getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&radius="+mi+"&mark=1&offset=0&size=5", 8);
								
							}
							
							
						});
						
					
						
						show_mapData.addView(addCheckAllView);
						
						
						
						// One tab per category in the reply, labelled with its name and count.
						for (int i = 0; i < cat_list.size(); i++) {
							
							final View addCheckView = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_bus_items, null);
							final TextView type_name=(TextView) addCheckView.findViewById(R.id.type_name);
							final View line=addCheckView.findViewById(R.id.line);
							
							type_name.setText(cat_list.get(i).getCat_name()+"("+cat_list.get(i).getNumber()+")");
							
							// Kept final so each tab's click handler uses its own category id.
							final String id=cat_list.get(i).getCat_id();
							
							
							BusLeaderPoperView viewItem=new BusLeaderPoperView();
							viewItem.setType_name(type_name);
							viewItem.setLine(line);
							typeAll.add(viewItem);
							
							
							addCheckView.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View v) {
									
									for (int j = 0; j < typeAll.size(); j++) {
										typeAll.get(j).getType_name().setTextColor(Color.parseColor("#959595"));
										typeAll.get(j).getLine().setBackgroundColor(Color.parseColor("#e6e6e6"));
										typeAll.get(j).getLine().setVisibility(View.INVISIBLE);
									}
									
									// Setting cat_id makes later load-more pages keep the same
									// category filter.
									cat_id=id;
									type_name.setTextColor(Color.parseColor("#00AACF"));
									line.setBackgroundColor(Color.parseColor("#00AACF"));
									line.setVisibility(View.VISIBLE);
									
									adapter.clearData();
									addressAreaDiglogData.clear();
									
									
									getData(GlobalConstants.CONFIG_URL+"/product/map/areacontent?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&radius="+mi+"&mark=1&offset=0&size=5&cat_id="+id, 8);
									
								}
								
								
							});
							
							
							
							show_mapData.addView(addCheckView);
						}
						
					
					
					}
					
					else{
						// An empty first page keeps the previous tab views and shows only the
						// toast.
						Toast.makeText(AddressMapActivity.this, "没有数据", 2).show();
					}
				
			}
			
			
			// Runs whatever the status, so the dialog and load-more footer stop once the reply is
			// handled.
			stopProgressDialog();
			showData.stopLoadMore();
			
			break;
			
			
		case 7://大弹窗中周边高手列表
			
			
			// Case 7 mirrors case 6 for leaders, with mainLeaderAdapter, addressLeaderDiglogData
			// and index 9 for tab reloads.
			LeaderMapListBean LeaderdiglogBean = gson.fromJson(response, LeaderMapListBean.class);
			if(LeaderdiglogBean.getStatus().equals("0")){
				
					if(LeaderdiglogBean.getData().size()>0){
						addressLeaderDiglogData.addAll(LeaderdiglogBean.getData());
						if(mainLeaderAdapter==null){
							mainLeaderAdapter = new LeaderMapAdapter(AddressMapActivity.this);
							mainLeaderAdapter.setData(LeaderdiglogBean.getData());
							showLeaderData.setAdapter(mainLeaderAdapter);
						}else{
							mainLeaderAdapter.setData(LeaderdiglogBean.getData());
						}
						
						
						ArrayList<CatListBean> cat_list=LeaderdiglogBean.getCat_list();
						show_mapData.removeAllViews();
						
						
						
						final View addCheckAllView = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_bus_items, null);
						
						final TextView   all_type_name=(TextView) addCheckAllView.findViewById(R.id.type_name);
						final View all_line=addCheckAllView.findViewById(R.id.line);
						all_type_name.setText("全部"+"("+LeaderdiglogBean.getTotal()+")");
						
						
						BusLeaderPoperView viewItem2=new BusLeaderPoperView();
						viewItem2.setType_name(all_type_name);
						viewItem2.setLine(all_line);
						typeAll.add(viewItem2);
						
						
						
						
						
						
						all_type_name.setTextColor(Color.parseColor("#00AACF"));
						all_line.setBackgroundColor(Color.parseColor("#00AACF"));
						all_line.setVisibility(View.VISIBLE);
						
						addCheckAllView.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								
								for (int j = 0; j < typeAll.size(); j++) {
									typeAll.get(j).getType_name().setTextColor(Color.parseColor("#959595"));
									typeAll.get(j).getLine().setVisibility(View.INVISIBLE);
								}
								
								cat_id="";
								all_type_name.setTextColor(Color.parseColor("#00AACF"));
								all_line.setBackgroundColor(Color.parseColor("#00AACF"));
								all_line.setVisibility(View.VISIBLE);
								
								
								mainLeaderAdapter.clear();
								addressLeaderDiglogData.clear();
								
								// The leader "all" tab reloads from offset 0 without a category,
								// as in case 6.
								getData(GlobalConstants.CONFIG_URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&length="+mi+"&mark=1&offset=0&size=5", 9);
								
							}
							
							
						});
				
						
						show_mapData.addView(addCheckAllView);
						
						
						
						for (int i = 0; i < cat_list.size(); i++) {
							
							final View addCheckView = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_bus_items, null);
							final TextView type_name=(TextView) addCheckView.findViewById(R.id.type_name);
							final View line=addCheckView.findViewById(R.id.line);
							
							type_name.setText(cat_list.get(i).getCat_name()+"("+cat_list.get(i).getNumber()+")");
							final String id=cat_list.get(i).getCat_id();
							BusLeaderPoperView viewItem=new BusLeaderPoperView();
							viewItem.setType_name(type_name);
							viewItem.setLine(line);
							typeAll.add(viewItem);
							
							
							addCheckView.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View v) {
									
									for (int j = 0; j < typeAll.size(); j++) {
										typeAll.get(j).getType_name().setTextColor(Color.parseColor("#959595"));
										typeAll.get(j).getLine().setBackgroundColor(Color.parseColor("#e6e6e6"));
										typeAll.get(j).getLine().setVisibility(View.INVISIBLE);
									}
									
									cat_id=id;
									type_name.setTextColor(Color.parseColor("#00AACF"));
									line.setBackgroundColor(Color.parseColor("#00AACF"));
									line.setVisibility(View.VISIBLE);
									
									mainLeaderAdapter.clear();
									addressLeaderDiglogData.clear();
									// The category id is sent with offset 0, and cat_id keeps it
									// for later pages.
									getData(GlobalConstants.CONFIG_URL+"/leader/map?site_id="+GlobalConstants.GLOBAL_SITE_ID+"&east_longitude="+add_east_longitude+"&north_latitude="+add_north_latitude+"&length="+mi+"&mark=1&offset=0&size=5&cat_id="+id, 9);
									
								}
								
								
							});
						
							
							show_mapData.addView(addCheckView);
						}
						
					
					}else{
						Toast.makeText(AddressMapActivity.this, "没有数据", 2).show();
					}
					
			
				
			}
			
			stopProgressDialog();
			showLeaderData.stopLoadMore();
			
			break;
			
		case 8://大弹窗中周边活动列表加载更多
			
			// Case 8 serves both load-more and category switches, which clear the list first so it
			// starts again at offset 0.
			AreaContentListBean areadiglogBean2 = gson.fromJson(response, AreaContentListBean.class);
			if(areadiglogBean2.getStatus().equals("0")){
				
					if(areadiglogBean2.getData().size()>0){
						
						// Each page is appended to the accumulated list and passed on to the
						// adapter.
						addressAreaDiglogData.addAll(areadiglogBean2.getData());
						adapter.setData(areadiglogBean2.getData());
                       
					}else{
						// An empty page ends paging for now; a new pull sends the same offset
						// again.
						Toast.makeText(AddressMapActivity.this, "没有更多了", 20).show();
					}
					
				
			}
			
			showData.stopLoadMore();
			
			break;
			
		case 9://大弹窗中周边高手列表加载更多
			// Case 9 is the leader version of case 8.
			LeaderMapListBean LeaderdiglogBean2 = gson.fromJson(response, LeaderMapListBean.class);
			if(LeaderdiglogBean2.getStatus().equals("0")){
				
					if(LeaderdiglogBean2.getData().size()>0){
						addressLeaderDiglogData.addAll(LeaderdiglogBean2.getData());
						mainLeaderAdapter.setData(LeaderdiglogBean2.getData());
                  
					}else{
						Toast.makeText(AddressMapActivity.this, "没有更多了", 2).show();
					}
					
				
			}
			
			// Stops the footer whatever the status.
			showLeaderData.stopLoadMore();
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		Log.i("aaa", aLocation.getLatitude()+"   AMapLocation    "+aLocation.getLongitude());
		if(myMarker==null){
			GlobalConstants.MYLATITUDE=aLocation.getLatitude();
			GlobalConstants.MYLONGITUDE=aLocation.getLongitude();
			dingwei();
			
		}
	}
	
	
	
	

	
	/**
	 * Adds one nearby leader marker with the avatar cropped to an oval, and records it so the diff
	 * in case 4 and onMarkerClick can find it.
	 */
	private void showLeader(LeaderMapBean leaderMapBean,Bitmap loadedImage) {
		LatLng pLatlng = new LatLng(Double.parseDouble(leaderMapBean.getNorth_latitude()), Double.parseDouble(leaderMapBean.getEast_longitude()));

		View view = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_near_leander_item, null);
		SelectableRoundedImageView near_leader_img = (SelectableRoundedImageView) view.findViewById(R.id.near_leader_img);
		
		near_leader_img.setOval(true);
		near_leader_img.setImageBitmap(loadedImage);
		
		Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).title("终点").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
				.draggable(true));
		leaderKerArr.add(marker);
		leaderInfoArr.put(marker, leaderMapBean);
		
	}
  
	/**
	 * Adds a nearby activity marker with the loaded image and short title; lat and lng are not
	 * read, the position comes from the bean.
	 */
	private void showAddress(double lat,double lng,AreaContentbean areaContentItemBean,Bitmap loadedImage){
		
		
		LatLng pLatlng = new LatLng(areaContentItemBean.getNorth_latitude(), areaContentItemBean.getEast_longitude());

		View view = LayoutInflater.from(AddressMapActivity.this).inflate(R.layout.layout_main_map_item_second, null);
		
		 ImageView show_img=(ImageView) view.findViewById(R.id.show_img);
		
		// An item with a null or empty short title gets no marker, so it is never added to
		// areaKerArr.
		if(areaContentItemBean.getProduct_short_title()!=null&&!areaContentItemBean.getProduct_short_title().equals("")){
			TextView show_content=(TextView) view.findViewById(R.id.show_content);
			
			show_img.setScaleType(ImageView.ScaleType.CENTER_CROP); 
			show_img.setImageBitmap(loadedImage);
			
			show_content.setText(""+areaContentItemBean.getProduct_short_title());
			
			
		
			
			Marker marker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
					.draggable(true));
			areaKerArr.add(marker);
			areaInfoArr.put(marker, areaContentItemBean);
			
			
		
			
			
		}
		
		
	}
	//延时隐藏数量提示
	Handler mHandler;
	/**
	 * Hides the count banner and lets the next camera change ask again; created by case 5 and
	 * cancelled by the tab buttons.
	 */
	Runnable runnable;
	
	
	
	//距离多少公里内有多少个任务
	String taskTotal;
	/**
	 * Sends a JSON request and hands the reply text, together with index, to GsonJson on the
	 * response callback.
	 */
	private void getData(String url,final int index){

			// A null request body makes Volley send a GET.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					Log.d("chenLOG", "----" + response.toString());
					GsonJson(index,response.toString());

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On failure, the toast shows and any open progress dialog closes, and a
					// failed count lets the next camera change ask again. List footers are not
					// stopped here.
					Toast.makeText(AddressMapActivity.this, "网络连接错误", 2000).show();
					if(index==5){
						isShowNumber=true;
					}
					stopProgressDialog();
					Log.e("chenLOG", error.getMessage()+"数据没取到", error);

				}
			});
			
			// The request goes into the application's shared queue, so replies can arrive in any
			// order.
			mainapplication.addToRequestQueue(jsonObjectRequest);
	}
	
	private CustomProgressDialog progressDialog = null;
	/**
	 * The dialog is created once per show cycle and reused if start is called again before stop.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();

	}

	/**
	 * Setting it to null after dismissing means the next start creates a fresh dialog; a stop with
	 * no dialog open does nothing.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/** Whether one of the markers already stands exactly at this position. */
	private boolean hasMarker(List<Marker> markers, double lat, double lng) {
		// A linear scan with exact equality; an empty list gives false.
		for (Marker marker : markers) {
			if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lng) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds the own-position marker only when both stored coordinates are nonzero; each call adds a
	 * new marker and myMarker refers to the last one.
	 */
	private void dingwei(){
		if(GlobalConstants.MYLATITUDE!=0&&GlobalConstants.MYLONGITUDE!=0){
			LatLng pLatlng = new LatLng(GlobalConstants.MYLATITUDE, GlobalConstants.MYLONGITUDE);

			View view = LayoutInflater.from(this).inflate(R.layout.biaozhi, null);
			
			// Kept in myMarker so onMarkerClick can ignore taps on it and onLocationChanged can
			// tell the marker exists.
			myMarker = aMap.addMarker(new MarkerOptions().position(pLatlng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view))
					.draggable(true));
			 
		
		}
		
	}
	
}
