/*
 * Shows charging stations around the device's location, either as clustered markers on a Baidu map
 * or as a list, and opens a station's details from either mode. onCreateView inflates the layout
 * once, and initUI wires the search boxes, the list and the map. initMap also sets up a location
 * client and a cluster manager. The first valid fix in MyLocationListener stores
 * SysApplication.myLocat and starts a map search, whose callback feeds addInfosOverlay. List mode
 * builds its adapter lazily and re-queries through listProgressSearch when searching, sorting or
 * filtering. The one-shot isShowDialog flag links each request to its callback's loading dialog,
 * and every request needs myLocat to be set first.
 */
package com.elritec.chargepile.controller.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.elritec.chargepile.R;
import com.elritec.chargepile.baidu.clustering.Cluster;
import com.elritec.chargepile.baidu.clustering.ClusterManager;
import com.elritec.chargepile.baidu.clustering.ClusterManager.OnClusterClickListener;
import com.elritec.chargepile.baidu.clustering.ClusterManager.OnClusterItemClickListener;
import com.elritec.chargepile.baidu.clustering.MyItem;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.PileStationAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.LoginHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SdCardPath","HandlerLeak"})
public class HomeFragment extends Fragment implements OnClickListener {
	// Static handle to the fragment whose view was last created; onDestroyView resets it to null,
	// so any reader must check for null.
	public static HomeFragment instance = null;
	private View view = null;
	private ImageView scale_map_add, scale_map_reduce = null;
	private LinearLayout plv_empty_linear = null;
	private XListView plv_maplist = null;
	private DialogLoading dialogs = null;
	private FrameLayout map_frame = null;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocationClient = null;
	private MyLocationListener mMyLocationListener = null;
	private Dialog locationDialog = null;
	private PileStationAdapter mAdapter = null;
	private ImageView ico_list = null;
	private View filter = null;
	private LinearLayout ll_listmode = null;
	//搜索栏
	private EditText home_search, list_search = null;
	private ImageView location_iv = null, iv_tomapmode = null;
	//地图模式使用
	private List<RSBean_PileStation> piles = null;
	//列表模式使用
	private List<RSBean_PileStation> listPiles = null;
	private List<MyItem> myItems = new ArrayList<MyItem>();
	private LoginHelper loginHelper = null;
	// While true, a failed location fix opens the permission dialog. The first failure clears it
	// so that the repeating 5-second fixes do not reopen the dialog, and tapping the location
	// button sets it again.
	private boolean isPromptUser = true;
	// One-shot flag set before a user-triggered request; the request callback's onStart shows the
	// loading dialog and clears it. The automatic first map search from the location listener
	// leaves it false, so that search shows no dialog.
	private boolean isShowDialog = false;
	public PopMenuActivity popMenu = null;
	//排序、筛选框
	private LinearLayout order_linear, filter_linear;
	private Button order_btn, filter_btn;
	//默认缩放级别
	private final float mZoom = 16;
	// Current list-mode query state. m_aroundkm is sent as the search radius in both map and list
	// requests, and the four filter strings are compared in listFilterSelect to decide whether to
	// re-query.
	private String m_carTypeId = "", m_aTypeCode = "", m_aTypeName = "", m_stakecode = null, 
			m_chargeSpeed="", m_manageIds="", m_interfaceType="", m_merchantType="", m_aroundkm="100";
	// Sort index sent as orderStr in list requests only; map requests always send "1".
	private int m_order = 1;
	//地图聚合显示Marker
	private ClusterManager<MyItem> mClusterManager = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every onCreateView, before inflation, because the inflated layout contains a
		// MapView.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		// The inflated view is cached until onDestroyView destroys its map, so initUI, listeners,
		// map setup and the cluster manager run once per view.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_home, container,false);
			initUI();
		}
		// A cached view can still be attached to its previous container, and adding a view that
		// already has a parent throws, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		instance = this;
		return view;
	}

	private void initUI() {
		filter = view.findViewById(R.id.view_mapfilter);
		home_search = (EditText) view.findViewById(R.id.home_search);
		list_search = (EditText) view.findViewById(R.id.list_search);
		order_linear = (LinearLayout) view.findViewById(R.id.order_linear);
		filter_linear = (LinearLayout) view.findViewById(R.id.filter_linear);
		order_btn = (Button) view.findViewById(R.id.order_btn);
		filter_btn = (Button) view.findViewById(R.id.filter_btn);
		location_iv = (ImageView) view.findViewById(R.id.location_iv);
		ico_list = (ImageView) view.findViewById(R.id.ico_list);
		iv_tomapmode = (ImageView) view.findViewById(R.id.iv_tomapmode);
		ll_listmode = (LinearLayout)view.findViewById(R.id.ll_listmode);
		plv_maplist = (XListView) view.findViewById(R.id.plv_maplist);
		plv_empty_linear = (LinearLayout) view.findViewById(R.id.plv_empty_linear);
		// The footer is hidden and pull-to-refresh is off: the list is neither paged nor refreshed
		// by pulling.
		plv_maplist.mFooterView.hide();
		plv_maplist.setPullRefreshEnable(false);
		popMenu = new PopMenuActivity();
		dialogs = new DialogLoading(getActivity(), R.style.dialog);
		initListener();
		initMap();
		showMap();
		home_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the IME search action, so the keyboard's default
				// handling does not also run.
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					flag = true;
					Tools.hideKeyBoard(getActivity(), v);
					isShowDialog = true;
					mapProgressSearch();
				}
				return flag;
			}
		});

		list_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					flag = true;
					Tools.hideKeyBoard(getActivity(), v);
					isShowDialog = true;
					// searchType 1 makes listRequestServer reset all four filter fields before the
					// request is built.
					listProgressSearch(1);
				}
				return flag;
			}
		});
		plv_maplist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),
						FeeDetailActivity.class);
				intent.putExtra("type", 0);
				// The item index is shifted by one, so list position 1 maps to listPiles index 0.
				intent.putExtra("unitId",listPiles.get(position-1).getUnitId());
				startActivity(intent);
				getActivity().overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
	}
	private void initMap() {
		map_frame = (FrameLayout) view.findViewById(R.id.map_frame);
		scale_map_add = (ImageView) view.findViewById(R.id.scale_map_add);
		scale_map_reduce = (ImageView) view
				.findViewById(R.id.scale_map_reduce);
		mMapView = (MapView) view.findViewById(R.id.main_map);
		//获取地图控制器  
		mBaiduMap = mMapView.getMap();
		// Must follow getMap, because hideZoomView also uses mBaiduMap to turn off the compass.
		hideZoomView(mMapView);
		//设置地图缩放级别  
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(mZoom);
		mBaiduMap.animateMapStatus(msu);
		//获得位置经纬度信息
		mLocationClient = new LocationClient(getActivity());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		//打开GPS
		option.setOpenGps(true);
		//设置坐标类型
		option.setCoorType("bd09ll");
		// With a 5000 ms scan span, the client reports a fix about every five seconds while
		// started, so onReceiveLocation runs repeatedly.
		option.setScanSpan(5000);

		mLocationClient.setLocOption(option);
		//放大
		scale_map_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap raises the zoom by one level, and only while it is below the map's
				// maximum; the zoom-out listener below mirrors this against the minimum.
				if (mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel()) {
					MapStatusUpdate msu = MapStatusUpdateFactory
							.zoomTo(mBaiduMap.getMapStatus().zoom + 1);
					mBaiduMap.animateMapStatus(msu);
				}
			}
		});
		//缩小
		scale_map_reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mBaiduMap.getMapStatus().zoom > mBaiduMap.getMinZoomLevel()) {
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom - 1);
					mBaiduMap.animateMapStatus(msu);
				}
			}
		});
		// The cluster manager listens to both map-status changes and marker taps, so it regroups
		// markers on every pan or zoom and routes taps to the two listeners set below.
		mClusterManager = new ClusterManager<MyItem>(getActivity(), mBaiduMap);  
		mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
		mBaiduMap.setOnMarkerClickListener(mClusterManager);  
		mClusterManager.setOnClusterClickListener(new OnClusterClickListener<MyItem>() {  
			@Override  
			public boolean onClusterClick(Cluster<MyItem> cluster) {  
				// A cluster tap recentres on the cluster one level closer, for example zoom 14
				// becomes 15 at the cluster's position.
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(cluster.getPosition(),mBaiduMap.getMapStatus().zoom+1);
				mBaiduMap.animateMapStatus(msu);
				return false;  
			}  
		});  
		mClusterManager.setOnClusterItemClickListener(new OnClusterItemClickListener<MyItem>() {  
			@Override  
			public boolean onClusterItemClick(MyItem item) {
				// Markers without station info consume the tap and do nothing more.
				if(item.getInfo() == null){
					return true;
				}
				RSBean_PileStation info = item.getInfo();
				if(info!=null){
					popMenu.popChargeInfo(getActivity(), iv_tomapmode, info);
				}
				// Recentres on the tapped marker with animation while keeping the current zoom.
				setBDLocationCenter(item.getPosition(), false);
				return false; 
			}  
		});  
	}

	private void initListener() {
		ico_list.setOnClickListener(this);
		location_iv.setOnClickListener(this);
		iv_tomapmode.setOnClickListener(this);
		order_linear.setOnClickListener(this);
		filter_linear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tomapmode:
			showMap();
			break;
		case R.id.order_linear:
			popMenu.popOrderMenu(getActivity(),order_btn,m_order);
			break;
		case R.id.filter_linear:
			popMenu.popFilterMenu(getActivity(),filter_btn);
			break;
		case R.id.location_iv:
			//地图定位自己位置
			setBDLocationCenter(SysApplication.myLocat, false);
			isPromptUser = true;
			break;
		case R.id.rl_header_left:
			showMap();
			break;
		case R.id.ico_list:
			// Only the first switch to list mode creates the adapter and runs the initial list
			// search (type 0). Later switches just show the earlier results until onDestroyView
			// nulls listPiles.
			if (listPiles == null) {
				initListAdapter();
				isShowDialog = true;
				listProgressSearch(0);
			}
			showlist();
			break;
		}
	}

	private void initListAdapter() {
		listPiles = new ArrayList<RSBean_PileStation>();
		mAdapter = new PileStationAdapter(listPiles, getActivity(),null);
		plv_maplist.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void showMap() {
		map_frame.setVisibility(View.VISIBLE);
		filter.setVisibility(View.VISIBLE);
		ll_listmode.setVisibility(View.GONE);
	}

	private void showlist() {
		map_frame.setVisibility(View.GONE);
		filter.setVisibility(View.GONE);
		ll_listmode.setVisibility(View.VISIBLE);
	}
	// Hides the map's built-in controls. It scans the children for a ZoomControls, also hides the
	// child at index 1 when that is an ImageView or ZoomControls, and then turns off the scale
	// bar, zoom buttons and compass.
	private void hideZoomView(MapView mapView) {
		int childCount = mapView.getChildCount();
		View zoom = null;
		for (int i = 0; i < childCount; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		if (zoom != null) {
			zoom.setVisibility(View.GONE);
		}
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
			child.setVisibility(View.GONE);
		} 
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		mBaiduMap.getUiSettings().setCompassEnabled(false);
	}

	//将数据添在地图上
	public void addInfosOverlay(List<RSBean_PileStation> infos) {
		// Cluster items, every map overlay and the item list are all emptied first, so each result
		// set replaces the previous markers instead of adding to them.
		mClusterManager.clearItems();//清空
		mBaiduMap.clear();
		myItems.clear();
		LatLng latLng = null;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (RSBean_PileStation info : infos) {
			// 位置
			if (StringUtil.isNullOrEmpty(info.getLat()) || StringUtil.isNullOrEmpty(info.getLng())) {
				continue;
			}
			latLng = new LatLng(Double.parseDouble(info.getLat()),Double.parseDouble(info.getLng()));
			// Every plotted point widens the bounds that the map is fitted to when the search box
			// has text.
			builder.include(latLng);
			myItems.add(new MyItem(info, latLng));
		}
		mClusterManager.addItems(myItems);//将MyItem加入到集群管理中  


		// The view is fitted to all result bounds only when the map search box has text. An empty
		// search recentres on the own location.
		if (!home_search.getText().toString().trim().equals("")) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		} else {
			//添加完数据后回到定位点
			setBDLocationCenter(SysApplication.myLocat, true);
		}
	}
	//设置百度地图中心点
	private void setBDLocationCenter(LatLng cenpt, boolean isRefreshMap) {
		MapStatusUpdate mMapStatusUpdate = null;
		if (cenpt != null) {
			mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(cenpt,mBaiduMap.getMapStatus().zoom);
			if (isRefreshMap) {  //刷新数据后
				if (mBaiduMap.getMapStatus().zoom < mZoom) {
					mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(cenpt,mBaiduMap.getMapStatus().zoom + 0.1f);
				} else {
					mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(cenpt, mZoom -0.1f);
				}
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			} else {
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
			}
		}
	}

	//百度地图定位
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after the map view is gone are ignored.
			if (location == null || mMapView == null)
				return;
			// Double.MIN_VALUE in either coordinate marks a failed fix, which leads to the
			// permission prompt instead of an update.
			if (location.getLatitude() != Double.MIN_VALUE&& location.getLongitude() != Double.MIN_VALUE) {
				if(locationDialog!=null && locationDialog.isShowing()){
					locationDialog.dismiss();
				}
				//显示自己位置
				MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				//获取地理位置经纬度
				SysApplication.myLocat = new LatLng(location.getLatitude(),location.getLongitude());
				//初次进来定位后，启动搜索
				if (piles==null) {
					setBDLocationCenter(SysApplication.myLocat, false);
					mapProgressSearch();
				}
			}else{
				showLocationSet();
				// Cleared only after showLocationSet has checked it, so the dialog appears at most
				// once per failure streak.
				isPromptUser = false;
			}
		}
		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {}
	}

	//地图模式地图搜索
	private void mapProgressSearch() {
		//尚未定位时无法搜索
		if (SysApplication.myLocat == null) {
			// Both request builders read myLocat's longitude and latitude, so no request can be
			// built before the first fix.
			return;
		}
		RQBean_Station entity = mapRequestServer(home_search.getText().toString());
		try {
			SendRequest.getSubmitRequest(getActivity(), entity,mapStstionCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	//list模式地图搜索
	private void listProgressSearch(int searchType) {
		// Without a fix, list searches are silently dropped.
		if (SysApplication.myLocat != null) {
			RQBean_Station entity = listRequestServer(searchType,
					list_search.getText().toString(), m_carTypeId,m_aTypeCode, m_aTypeName, m_stakecode);
			try {
				SendRequest.getSubmitRequest(getActivity(), entity,listStstionCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	//选择排序标准
	public void listOrderSelect(int orderIndex) {
	    // Selecting the order that is already active sends no request; a new order is stored and
	    // queried with searchType 2.
	    if(m_order!=orderIndex){
	    	m_order = orderIndex;
		    isShowDialog = true;
			listProgressSearch(2);
		}
	}
	/** 
	 * 选择充电速度、充电桩类型、支持充电接口、商家类型	
	 * @param chargeSpeed 充电速度
	 * @param fMmanageIds 充电桩类型
	 * @param interfaceType 支持充电接口
	 * @param merchantType 商家类型
	 */
	public void listFilterSelect(String chargeSpeed,String fMmanageIds,String merchantType,String interfaceType) {
		// If any one of the four values differs, all four are stored and a type-3 list search
		// runs; identical selections send nothing. Note that the parameter order puts merchantType
		// before interfaceType.
		if(!this.m_chargeSpeed.equals(chargeSpeed) || !this.m_manageIds.equals(fMmanageIds) || !this.m_merchantType.equals(merchantType)
				||!this.m_interfaceType.equals(interfaceType)){
			this.m_chargeSpeed = chargeSpeed;
			this.m_interfaceType = interfaceType;
			this.m_merchantType = merchantType;
			this.m_manageIds = fMmanageIds;
		    isShowDialog = true;
			listProgressSearch(3);
		}
	}	

	// 列表模式
	private RQBean_Station listRequestServer(int searchType, String searchString, String carTypeId, String aType,
			String aTypeName, String stakecode) {
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The field value is set first and then overwritten below by the carTypeId argument when
		// that is non-empty; callers pass the same field, so both give the same value.
		if (!StringUtil.isNullOrEmpty(m_carTypeId)) {
			bean.setCarTypeId(m_carTypeId);
		}
		if (SysApplication.user != null&& !StringUtil.isNullOrEmpty(SysApplication.user.getSessionKey())) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// A typed search (type 1) discards the filter choices, so later filter comparisons in
		// listFilterSelect start again from empty strings.
		if(searchType==1){//搜索触发时
			this.m_chargeSpeed="";
			this.m_manageIds="";
			this.m_interfaceType="";
			this.m_merchantType="";
		}
		//充电速度、充电桩类型、支持充电接口、商家类型
		bean.setChargeSpeed(m_chargeSpeed);
		bean.setManageIds(m_manageIds);
		bean.setInterfaceType(m_interfaceType);
		bean.setMerchantType(m_merchantType);
		bean.setSearchStr(searchString);
		// Sort index as text, for example m_order 2 gives "2".
		bean.setOrderStr(m_order+"");
		// Coordinates are sent as decimal strings; callers check myLocat first because a null here
		// would throw.
		bean.setLng(SysApplication.myLocat.longitude + "");
		bean.setLat(SysApplication.myLocat.latitude + "");
		bean.setAroundKM(m_aroundkm);
		bean.setATypeName(aTypeName);
		if (!StringUtil.isNullOrEmpty(carTypeId)) {
			bean.setCarTypeId(carTypeId);
		}
		if (!StringUtil.isNullOrEmpty(aType)) {
			bean.setAType(aType);
		}
		return bean;
	}

	// 地图模式
	private RQBean_Station mapRequestServer(String searchString) {
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// An empty search string leaves searchStr unset, so the map request is a plain radius
		// search around the device.
		if (!StringUtil.isNullOrEmpty(searchString)) {
			bean.setSearchStr(searchString);
		}
		if (SysApplication.user != null&& !StringUtil.isNullOrEmpty(SysApplication.user.getSessionKey())) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setAroundKM(m_aroundkm);
		bean.setLng(SysApplication.myLocat.longitude + "");
		bean.setLat(SysApplication.myLocat.latitude + "");
		bean.setOrderStr("1");
		return bean;
	}

	@SuppressLint("InlinedApi")
	private void showLocationSet() {
		// The prompt appears only while isPromptUser is true and a network is available.
		if (isPromptUser) { 
			if (Tools.isNetwork(getActivity(), false)) {
				View exitView = LayoutInflater.from(getActivity()).inflate(R.layout.exit_sys_layout,null);
				TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
				TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
				TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
				// The shared exit-dialog layout is relabelled: tv_complete becomes the cancel
				// button and tv_cancle becomes the settings button, each with its own colour.
				tv_exit_content.setText("您还没有打开定位权限");
				tv_complete.setText(getResources().getString(R.string.cancel));
				tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
				tv_cancle.setText(getResources().getString(R.string.account_set));
				tv_cancle.setTextColor(getResources().getColor(R.color.head_bg));

				locationDialog = new Dialog(getActivity(), R.style.loading_dialog);
				locationDialog.setContentView(exitView);
				locationDialog.setCanceledOnTouchOutside(false);
				locationDialog.setCancelable(false);
				locationDialog.show();

				tv_cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						locationDialog.dismiss();
						// Opens the system details page for this app's package, where the user can
						// grant location permission.
						Intent intent = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package",getActivity().getPackageName(), null));
						startActivity(intent);
					}
				});
				tv_complete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						locationDialog.dismiss();
					}
				});
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A stored "1" under this key triggers one automatic re-login, but only when both the
		// saved phone and password are non-empty.
		if ("1".equals(PreferencesUtils.getString(getActivity(),
				"Sys_onSaveInstanceState"))) {
			//若保存的登录信息不为空，则自动重登录一次
			String myphone = PreferencesUtils.getString(getActivity(),
					Constr.PREFERENCE_PHONENAME);
			String mypwd = PreferencesUtils.getString(getActivity(),
					Constr.PREFERENCE_PHONEPWD);
			String appType = PreferencesUtils.getString(getActivity(),
					Constr.PREFERENCE_APPTYPE);
			if (!StringUtil.isNullOrEmpty(myphone)&& !StringUtil.isNullOrEmpty(mypwd)) {
				loginHelper = new LoginHelper(getActivity(), myphone, mypwd,
						appType, false, false);
				loginHelper.processlogin(true);
			}
		}
	}

	@Override
	public void onStart() {
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		// MapView needs the fragment's resume and pause forwarded to it.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		//关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both request callbacks are told of the cancellation before the map is destroyed and the
		// lists are emptied.
		mapStstionCallBack.onCancelled();
		listStstionCallBack.onCancelled();
		//地图销毁
		mMapView.onDestroy();
		myItems.clear();
		mClusterManager.clearItems();
		if(listPiles!=null){
			listPiles.clear();
		}
		listPiles = null;
		if(piles!=null){
			piles.clear();
		}
		// Nulling piles and view makes the next onCreateView inflate again and its first location
		// fix search again.
		piles = null;
		view = null;
		instance = null;
	}

	// ******************************* 联网Call********************************

	/**
	 * 地图模式
	 */
	RequestCallBack<String> mapStstionCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			// Only a request flagged by the user's action shows the dialog, and clearing the flag
			// keeps the next automatic request silent.
			if (isShowDialog) {
				dialogs.show();
				isShowDialog = false;
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The dialog is dismissed on every successful response, even when the result is not
			// usable.
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				BaseResult base;
				try {
					// HandlerResp turns the raw text into a BaseResult whose entity is a list of
					// stations. Only rs_result 1 is handled; any other value leaves the map and
					// piles unchanged.
					base = HttpResponUtils.HandlerResp(getActivity(),result,RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						piles = (List<RSBean_PileStation>) base.getEntity();
						// A non-empty result is drawn as clustered markers; an empty one removes
						// all overlays and tells the user that nothing matched.
						if (piles != null && piles.size() > 0) {
							//在地图添加Marker
							addInfosOverlay(piles);
						}else{
							mBaiduMap.clear();
							if(piles.size()==0){
								Tools.showToast(getActivity(), "没有找到符合条件的充电站！");
							}
						}
					}
				} catch (Exception e) {
					// Any parsing or drawing error is printed and swallowed, with no message to
					// the user.
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(getActivity(),getActivity().getString(R.string.request_error_title));
		}
	};
	/**
	 * 列表模式
	 */
	RequestCallBack<String> listStstionCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				dialogs.show();
				isShowDialog = false;
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// stopRefresh is called on both success and failure.
			plv_maplist.stopRefresh();
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				BaseResult base;
				try {
					base = HttpResponUtils.HandlerResp(getActivity(),result,RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						// The list is cleared and refilled in place because the adapter holds this
						// same list instance from initListAdapter; assigning a new list would
						// leave the adapter showing the old one.
						listPiles.clear();
						listPiles.addAll((List<RSBean_PileStation>) base.getEntity());
						mAdapter.notifyDataSetChanged();
						// An empty result swaps the list for the empty view, but the toast appears
						// only when the list search box has text.
						if (listPiles.size() > 0) {
							plv_empty_linear.setVisibility(View.GONE);
							plv_maplist.setVisibility(View.VISIBLE);
						} else {
							plv_empty_linear.setVisibility(View.VISIBLE);
							plv_maplist.setVisibility(View.GONE);
							if(list_search.getText().toString().length()>0){
								Tools.showToast(getActivity(), "没有找到符合条件的充电站！");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			plv_maplist.stopRefresh();
			dialogs.dismiss();
			Tools.showToast(getActivity(),getActivity().getString(R.string.request_error_title));
		}
	};
}
