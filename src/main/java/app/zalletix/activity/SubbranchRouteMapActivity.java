/*
 * Shows one route that an earlier screen already computed: the route is drawn on an AMap map and
 * its steps are listed below it. onCreate takes the bus, drive and walk results and the step lists
 * from static fields of SubbranchRouteActivity. It reads the route type, the chosen bus index and
 * the positions from the launching Intent. showStoredRoute then passes the stored result for that
 * type to the matching route callback, as if a search had just returned, and each callback clears
 * the map, draws the path overlay and recenters on the current location. initViews fills the
 * header text and the step adapter, and the activity's lifecycle methods are forwarded to the
 * MapView.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.laidianyi.adapter.RouteAdapter;
import com.android.laidianyi.maputil.CoordinateUtils;
import com.android.laidianyi.maputil.MapStorageUtils;
import com.android.laidianyi.model.RouteInfo;
import com.android.laidianyi.model.RouteSearchInfo;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for map, marker, info window, search and click events; of these,
 * onCreate registers it for route search results and initViews registers it for the two button
 * clicks.
 */
public class SubbranchRouteMapActivity extends BaseActivity implements OnInfoWindowClickListener,
        OnMarkerClickListener, InfoWindowAdapter, OnPoiSearchListener, OnRouteSearchListener,
        View.OnClickListener, AMap.OnMapClickListener {
    private AMap aMap;
    private MapView mapView;
    private ImageView backButton;
    private Marker startMarker;
    private Marker endMarker;
    private RouteSearchInfo routeSearchInfo;
    /**
     * 1 means bus, 2 means drive, and any other value means walk, as showStoredRoute and initViews
     * branch on it; onCreate overwrites the default from routeSearchInfo.
     */
    private int routeType = 1;
    private RouteSearch routeSearch;
    private BusRouteResult busRouteResult;
    private DriveRouteResult driveRouteResult;
    private WalkRouteResult walkRouteResult;
    private TextView routePathText;
    private TextView routeDistanceText;
    public PullToRefreshListView routeList;
    private RouteAdapter routeAdapter;
    /**
     * Index of the bus path to draw from busRouteResult.getPaths() and of its step list in
     * busRouteLists; it comes from the busRouteIndex extra, which defaults to 0.
     */
    private int busRouteIndex = 0;
    private RouteInfo routeInfo = null;
    private ImageView locateButton;
    /**
     * onCreate replaces each of these three lists with the one kept on SubbranchRouteActivity when
     * that one is non-null; otherwise the list stays empty and the adapter shows no steps.
     */
    public List busRouteLists = new ArrayList();
    public List driveRouteLists = new ArrayList();
    public List walkRouteLists = new ArrayList();

    /**
     * No code in this class assigns it, so dismissProgress finds it null here.
     */
    private ProgressDialog progressDialog = null;
    private int pageIndex = 0;
    private int pageSize = 0;
    private int retryCount = 0;
    /**
     * Built from routeSearchInfo in onCreate; onInfoWindowClick replaces it with the position of
     * the tapped start or end marker.
     */
    private LatLonPoint currentPoint = null;
    private LatLonPoint shopPoint = null;
    private boolean isMarkerDragging = false;
    private boolean isEndMarkerDragging = false;
    private boolean autoZoom = true;

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * 将地图中心移动到当前位置，autoZoom 为 true 时同时缩放地图。
     */
    public void moveToCurrentLocation(boolean autoZoom) {
        LatLng latlng = new LatLng(routeSearchInfo.getCurrentLatitude(),
                routeSearchInfo.getCurrentLongitude());
        // changeLatLng keeps the current zoom, so with autoZoom false the locate button only pans;
        // with true, a second camera move sets zoom level 14.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        if (autoZoom) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    @Override
    public void onBackPressed() {
        finishAnimation();
    }

    /**
     * Called both by showStoredRoute, with a stored result and code 0, and as the route search
     * listener; a nonzero errorCode or a result with no paths leaves the map unchanged.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        dismissProgress();
        if (errorCode == 0) {
            if (busRouteResult != null && busRouteResult.getPaths() != null
                    && busRouteResult.getPaths().size() > 0) {
                this.busRouteResult = busRouteResult;
                // busRouteIndex picks the path chosen on the previous screen, whereas the drive
                // and walk callbacks always draw path 0.
                BusPath busPath = this.busRouteResult.getPaths()
                        .get(busRouteIndex);
                aMap.clear();// 清理地图上的所有覆盖物
                BusRouteOverlay routeOverlay = new BusRouteOverlay(this,
                        aMap, busPath, this.busRouteResult.getStartPos(),
                        this.busRouteResult.getTargetPos());
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                // zoomToSpan fits the camera to the whole route, then moveToCurrentLocation(true)
                // recenters on the user's position at zoom 14, so that centered view is the one
                // that remains.
                routeOverlay.zoomToSpan();
                moveToCurrentLocation(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and locate buttons register this listener in initViews; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.activity_amap_navigation_back_ImageView:
                finishAnimation();
                break;
            case R.id.activity_amap_navigation_location_ImageView:
                moveToCurrentLocation(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to come before setContentView; called later, it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_subbranch_amap_navigation);


        // Each stored value is taken only when non-null, so a missing result leaves the field null
        // and the matching callback then draws nothing.
        if (SubbranchRouteActivity.busRouteResult != null)
            busRouteResult = SubbranchRouteActivity.busRouteResult;
        if (SubbranchRouteActivity.driveRouteResult != null)
            driveRouteResult = SubbranchRouteActivity.driveRouteResult;
        if (SubbranchRouteActivity.walkRouteResult != null)
            walkRouteResult = SubbranchRouteActivity.walkRouteResult;
        if (SubbranchRouteActivity.busStepsPerRoute != null)
            busRouteLists = SubbranchRouteActivity.busStepsPerRoute;
        if (SubbranchRouteActivity.driveStepInfos != null)
            driveRouteLists = SubbranchRouteActivity.driveStepInfos;
        if (SubbranchRouteActivity.walkStepInfos != null)
            walkRouteLists = SubbranchRouteActivity.walkStepInfos;

        Intent intent = getIntent();
        busRouteIndex = intent.getIntExtra("busRouteIndex", 0);
        routeInfo = (RouteInfo) intent.getSerializableExtra("RouteInfo");
        routeSearchInfo = (RouteSearchInfo) intent
                .getSerializableExtra("routeSearchInfo");
        // The launching Intent must carry routeSearchInfo, because its getters are called here
        // with no null check.
        routeType = routeSearchInfo.getRouteType();
        currentPoint = new LatLonPoint(routeSearchInfo.getCurrentLatitude(),
                routeSearchInfo.getCurrentLongitude());
        shopPoint = new LatLonPoint(routeSearchInfo.getShopLatitude(),
                routeSearchInfo.getShopLongitude());

        MapsInitializer.sdcardDir = MapStorageUtils.getMapStorageDir(this);
        mapView = (MapView) findViewById(R.id.activity_amap_navigation_mapview);
        // The MapView must receive onCreate with the saved state before getMap is called;
        // onResume, onPause, onSaveInstanceState and onDestroy forward the rest of the lifecycle
        // the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Runs after aMap and routeSearchInfo are set and before initViews, so the route is drawn
        // before the header text and the list are filled.
        showStoredRoute();

        initViews();

    }

    /**
     * Passes the result kept for routeType through the same callback a live search would use, with
     * code 0 so the error check passes; a null stored result fails the callbacks' null checks and
     * draws nothing.
     */
    private void showStoredRoute() {

        if (routeType == 1) {
            onBusRouteSearched(busRouteResult, 0);
        } else if (routeType == 2) {
            onDriveRouteSearched(driveRouteResult, 0);
        } else {
            onWalkRouteSearched(walkRouteResult, 0);
        }
        // Turns off the map's zoom buttons; the camera still moves through the route callbacks and
        // the locate button.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void setupMap() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
                                     int errorCode) {
        dismissProgress();
        if (errorCode == 0) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                    && driveRouteResult.getPaths().size() > 0) {
                this.driveRouteResult = driveRouteResult;
                DrivePath drivePath = this.driveRouteResult.getPaths().get(0);
                aMap.clear();// 清理地图上的所有覆盖物
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, aMap, drivePath, this.driveRouteResult.getStartPos(),
                        this.driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                moveToCurrentLocation(true);
            }
        }
    }

    // 关闭指示器
    @Override
    public void onInfoWindowClick(Marker marker) {
        isMarkerDragging = false;
        isEndMarkerDragging = false;
        // Tapping the info window of the start or end marker stores that marker's position in
        // currentPoint or shopPoint, then hides and removes the marker; any other marker only
        // resets the two drag flags.
        if (marker.equals(startMarker)) {
            currentPoint = CoordinateUtils.toLatLonPoint(startMarker.getPosition());
            startMarker.hideInfoWindow();
            startMarker.remove();
        } else if (marker.equals(endMarker)) {
            shopPoint = CoordinateUtils.toLatLonPoint(endMarker.getPosition());
            endMarker.hideInfoWindow();
            endMarker.remove();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window; returning false tells the map the click was not consumed, so
        // its default marker handling runs as well.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult,
                                    int errorCode) {
        dismissProgress();
        if (errorCode == 0) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null
                    && walkRouteResult.getPaths().size() > 0) {
                this.walkRouteResult = walkRouteResult;
                WalkPath walkPath = this.walkRouteResult.getPaths().get(0);
                aMap.clear();// 清理地图上的所有覆盖物
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
                        aMap, walkPath, this.walkRouteResult.getStartPos(),
                        this.walkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
                moveToCurrentLocation(true);
            }
        }
    }

    private void dismissProgress() {
        // The null check lets every route callback call this whether or not a dialog was ever
        // created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Depends on routeType, busRouteIndex and routeInfo from onCreate and on the step lists copied
     * from SubbranchRouteActivity, so it must run after those are set.
     */
    public void initViews() {
        routeList = (PullToRefreshListView) findViewById(R.id.lvPullRefresh);
        routePathText = (TextView) findViewById(R.id.activity_amap_navigation_path_TextView);
        routeDistanceText = (TextView) findViewById(R.id.activity_amap_navigation_distance_TextView);
        backButton = (ImageView) this
                .findViewById(R.id.activity_amap_navigation_back_ImageView);
        backButton.setOnClickListener(this);
        locateButton = (ImageView) this
                .findViewById(R.id.activity_amap_navigation_location_ImageView);
        locateButton.setOnClickListener(this);
        if (routeInfo != null) {
            String path = routeInfo.getPath();
            // A path longer than 20 characters is cut to its first 20 followed by "...": a
            // 25-character path shows 20 characters and the ellipsis.
            if (path.length() > 20) {
                path = path.substring(0, 20) + "...";
            }
            routePathText.setText(path);
            // getDistance is divided by 1000 and shown in kilometers: 1234 becomes 1.234, which
            // DecimalFormat "##0.00" shows as 1.23, and 0 shows as 0.00.
            float distance = routeInfo.getDistance() / 1000.0F;

            String distanceText = new DecimalFormat("##0.00").format(distance);
            // Bus routes put the 步行 prefix before the kilometers; drive and walk routes show the
            // number alone.
            if (routeType == 1) {
                routeDistanceText.setText("步行" + distanceText + "公里");
            } else {
                routeDistanceText.setText(distanceText + "公里");
            }

        }
        if (routeType == 1) {
            // busRouteLists holds one step list per bus route, and the adapter gets the list at
            // busRouteIndex (no steps when none is kept there, as in a new process); drive and walk
            // use their lists as a whole.
            routeAdapter = new RouteAdapter(this, busRouteIndex < busRouteLists.size()
                    ? (List) busRouteLists.get(busRouteIndex) : new ArrayList(), routeType);
        } else if (routeType == 2) {
            routeAdapter = new RouteAdapter(this, driveRouteLists, routeType);
        } else {
            routeAdapter = new RouteAdapter(this, walkRouteLists, routeType);
        }
        routeList.setAdapter(routeAdapter);
        routeAdapter.notifyDataSetChanged();
    }
}
