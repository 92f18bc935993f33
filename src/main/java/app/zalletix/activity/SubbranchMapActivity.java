/*
 * Shows the branch store on an AMap map, locates the user once, and then opens route planning on
 * request. onCreate reads the store model from the "detail_subbranch_info" extra and parses its
 * coordinates before initMap places the shop marker. Because this class is the map's
 * LocationSource, the map calls activate, which starts network location. The first fix in
 * onLocationChanged stores the user's coordinates and city code, calls deactivate, and centers the
 * camera on the shop. startRoute packages these fields into a RouteSearchInfo for
 * SubbranchRouteActivity. If no fix has arrived, it falls back to values saved in preferences.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.zalletix.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.laidianyi.model.RouteSearchInfo;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.NumberUtil;

import java.util.ArrayList;

/**
 * @Description: 地图Activity
 */
public class SubbranchMapActivity extends BaseActivity implements
		AMapLocationListener, LocationSource {

	// 当前地图对象
	AMap aMap;
	// 地图View
	private MapView mapView;
	// 地图定位对象
	private OnLocationChangedListener locationListener;
	/**
	 * Non-null only between activate and deactivate. Being null is what lets activate create a new
	 * manager.
	 */
	private LocationManagerProxy locationManager;
	/**
	 * The animated marker for the user's position. onLocationChanged moves it to each fix.
	 */
	private Marker locationMarker;

	// 当前用户的纬度
	double currentLatitude;
	// 当前用户的经度
	double currentLongitude;
	// 当前城市CODE
	public String cityCode = "";
	// 店铺的纬度
	private double shopLatitude;
	// 店铺的经度
	private double shopLongitude;
	// 店铺的地图经纬度
	public LatLng shopLatLng = null;
	// 店铺的地址
	private String shopAddress = "";
	// 店铺的名称
	private String shopName = "";
	/**
	 * Source of the shop name, address and coordinates, read once in onCreate.
	 */
	private SubbranchInfoModel subbranchInfo = null;

	// 导航菜单的点击监听事件
	private View.OnClickListener navClickListener = new NavClickListener(this);

	/**
	 * @Description: 地图初始化
	 * @return void
	 */
	private void initMap() {
		// The null check keeps the style and shop marker from being added twice if this is called
		// again.
		if (aMap == null) {
			aMap = mapView.getMap();
			initLocationStyle();
			addShopMarker();
		}
	}

	/**
	 * @Description: 定位时的样式
	 * @return void
	 */
	private void initLocationStyle() {
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loc_add_6));
		// The six frames cycle every 50 ms, which animates the marker. A 0.5, 0.5 anchor centers
		// the icon on the position.
		locationMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f).icons(giflist).period(50));

		MyLocationStyle locationStyle = new MyLocationStyle();
		locationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_point_ico2));

		locationStyle.strokeColor(Color.BLACK);
		locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		locationStyle.strokeWidth(0.1f);
		aMap.setMyLocationStyle(locationStyle);

		aMap.setMyLocationRotateAngle(180);
		// Registering this class means the map calls activate when the location layer turns on and
		// deactivate when it no longer needs fixes.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位类型为地图定位

		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
	}

	private void addShopMarker() {
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.shop_location));
		// shopLatLng must be set before this runs, and onCreate does this before initMap.
		// Coordinates that failed to parse put the marker at 0,0. The title and snippet fill the
		// info window opened below.
		MarkerOptions shopMarkerOptions = new MarkerOptions().anchor(0.5f,
				0.5f).position(shopLatLng).title(shopName).snippet(shopAddress)
				.icons(giflist).perspective(true).draggable(true).period(50);

		aMap.addMarker(shopMarkerOptions).showInfoWindow();
	}

	/**
	 * @Description: 开始导航
	 * @param type 导航类型
	 * @return void
	 */
	public void startRoute(int type) {
		// Coordinates at or below 0 count as not located, for example when no fix arrived before
		// the user tapped a route button.
		if (currentLatitude <= 0 || currentLongitude <= 0) {
			String localInfo = PreferenceUtil.getString(SubbranchMapActivity.this,"CurrentLocation", "000000");
			// "000000" is the default when nothing is stored; a stored value is
			// "longitude,latitude", e.g. "121.4,31.2" gives longitude 121.4 and latitude 31.2.
			if (!StringUtil.isEmpty(localInfo) && !localInfo.equals("000000")) {
				String[] location = localInfo.split(",");
				if (location != null && location.length > 1) {
					// The stored string lists longitude first, so index 1 is latitude and index 0
					// is longitude.
					currentLatitude = NumberUtil.toDouble(location[1]);
					currentLongitude = NumberUtil.toDouble(location[0]);
				}
			}
		}

		// An empty city code, meaning no fix was received here, is replaced by the stored code or
		// by the "000000" default.
		if (StringUtil.isEmpty(cityCode))
			cityCode = PreferenceUtil.getString(SubbranchMapActivity.this,
					"currentCityCode", "000000");

		Intent intent = new Intent();
		intent.setClass(SubbranchMapActivity.this, SubbranchRouteActivity.class);

		// Both endpoints and the route type travel in this one object under the "routeSearchInfo"
		// extra.
		RouteSearchInfo routeSearchInfo = new RouteSearchInfo();
		routeSearchInfo.setRouteType(type);
		routeSearchInfo.setShopName(shopName);
		routeSearchInfo.setCityCode(cityCode);
		routeSearchInfo.setShopLatitude(shopLatitude);
		routeSearchInfo.setShopLongitude(shopLongitude);
		routeSearchInfo.setCurrentLatitude(currentLatitude);
		routeSearchInfo.setCurrentLongitude(currentLongitude);

		intent.putExtra("routeSearchInfo", routeSearchInfo);
		startActivity(intent);
	}

	/**
	 * @Description: 系统定位回调，此处不做处理
	 * @param location
	 * @return void
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * @Description: 定位成功后回调函数
	 * @param amapLocation
	 * @return void
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Once deactivate clears locationListener, any later callback is ignored, so only the
		// first fix is used.
		if (locationListener != null && amapLocation != null) {
			locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			// 设置当前位置标记
			locationMarker.setPosition(new LatLng(amapLocation.getLatitude(),
					amapLocation.getLongitude()));
			// These fields feed startRoute. The city code and coordinates are overwritten on each
			// accepted fix.
			cityCode = amapLocation.getCityCode();
			currentLatitude = amapLocation.getLatitude();
			currentLongitude = amapLocation.getLongitude();
			float bearing = aMap.getCameraPosition().bearing;
			// 旋转经纬度标记图片
			aMap.setMyLocationRotateAngle(bearing);
			// 只定位一次，并将视角移动到店铺位置
			deactivate();

			// A shop whose latitude or longitude parsed to 0 or less leaves the camera where it
			// is. The zoom to level 18 is applied in both cases.
			if (shopLatitude > 0 && shopLongitude > 0) {
				LatLng latLng = new LatLng(shopLatitude, shopLongitude);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

			}
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

		}
	}

	/**
	 * @Description: 定位SDK激活
	 * @param listener
	 * @return void
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// A manager is created only when none exists. Updates come from the network provider at
		// most every 2000 ms or 10 m, and each one is delivered to this class.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 不再需要定位时由deactivate()调用destory()销毁定位SDK
			locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork,
					2000, 10, this);
		}
	}

	/**
	 * @Description:定位SDK停用
	 * @return void
	 */
	@Override
	public void deactivate() {
		// Clearing the listener first makes any fix that is still on its way a no-op in
		// onLocationChanged.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Setting the field to null lets a later activate build a new manager, because the old one
		// has been destroyed.
		locationManager = null;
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

	/**
	 * @Description: 返回时的动画
	 */
	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	/**
	 * @Description: 当地图Activity创建时
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subbranchmaplayout);

		subbranchInfo = (SubbranchInfoModel) getIntent().getSerializableExtra(
				"detail_subbranch_info");

		// The model is used without a null check, so the launching Intent must carry the extra.
		shopName = subbranchInfo.getStoreName();
		shopAddress = subbranchInfo.getAddress();
		// Parse failures are caught and leave the default 0. For example, a lat of "31.2" with a
		// lng of "abc" gives 31.2, 0.
		try {
			shopLatitude = Double.parseDouble(subbranchInfo.getLat());
			shopLongitude = Double.parseDouble(subbranchInfo.getLng());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		shopLatLng = new LatLng(shopLatitude, shopLongitude);

		// All five buttons share one listener, which tells them apart by view.
		findViewById(R.id.location_Car).setOnClickListener(navClickListener);
		findViewById(R.id.location_Bus).setOnClickListener(navClickListener);
		findViewById(R.id.location_Foot).setOnClickListener(navClickListener);
		findViewById(R.id.location_Nearby).setOnClickListener(navClickListener);
		findViewById(R.id.refresh_location).setOnClickListener(navClickListener);

		mapView = (MapView) findViewById(R.id.basemap);
		// The MapView must get the saved state before initMap asks it for the map. The other
		// lifecycle methods below are forwarded in the same way.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	/**
	 * @Description: 当销毁时
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * @Description: 恢复时调用的方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * @Description: 保存状态信息
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * @Description: 当暂停时
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location when the screen is paused, so updates do not keep running in the
		// background.
		deactivate();
	}

}
