/*
 * Shows bus, drive and walk route plans between the user's current position and a shop, taken from
 * a RouteSearchInfo passed in the launching intent. onCreate sets up the views, the map and a
 * RouteSearch, then calls initData, which calls showRoutes. showRoutes either re-displays the
 * cached list for the selected tab or starts an asynchronous query. The matching on…Searched
 * callback parses the returned paths into RouteInfo summaries and StepInfo lists, then calls
 * refreshList to rebuild the list adapter. The per-mode route caches stay filled until the
 * direction is swapped or a new result replaces them, while the raw results and step lists sit in
 * public static fields that outlive any one instance. Tapping a row opens a per-mode detail
 * activity with that row's index.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.android.laidianyi.adapter.RouteListAdapter;
import com.android.laidianyi.maputil.CoordinateUtils;
import com.android.laidianyi.maputil.MapStorageUtils;
import com.android.laidianyi.model.RouteInfo;
import com.android.laidianyi.model.RouteSearchInfo;
import com.android.laidianyi.model.StepInfo;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for route search, POI search, map, marker and info-window
 * events. RouteSearch reports back through the three on…RouteSearched methods. Some of the other
 * interface methods have empty bodies or return null.
 */
public class SubbranchRouteActivity extends BaseActivity
    implements
    View.OnClickListener,
    AMap.InfoWindowAdapter,
    AMap.OnInfoWindowClickListener,
    AMap.OnMapClickListener,
    AMap.OnMarkerClickListener,
    PoiSearch.OnPoiSearchListener,
    RouteSearch.OnRouteSearchListener
{

    /**
     * Read from the launching intent in onCreate. It supplies the initial route type, the shop
     * name, both coordinates and the city code used by bus queries. It must be present, or
     * onCreate fails at its first getter.
     */
    RouteSearchInfo routeSearchInfo;

    private AMap aMap;
    private MapView mapView;
    /**
     * Created once in onCreate with this activity as listener, so results for all three modes
     * arrive through the same callbacks.
     */
    private RouteSearch routeSearch;
    private RouteListAdapter routeAdapter;

    private ImageView swapButton;
    private TextView busTab;
    private TextView driveTab;
    private TextView walkTab;
    private TextView startNameView;
    private TextView endNameView;
    private ImageView busTabIndicator;
    private ImageView driveTabIndicator;
    private ImageView walkTabIndicator;
    /**
     * refreshList gives it a fresh adapter whenever the visible route type or its data changes.
     */
    public PullToRefreshListView routeListView;
    private ProgressBar loadingBar;
    private Drawable busIcon;
    private Drawable driveIcon;
    private Drawable walkIcon;
    private Drawable busIconSelected;
    private Drawable driveIconSelected;
    private Drawable walkIconSelected;
    private ProgressDialog progressDialog = null;
    /**
     * Strategy codes passed to the bus, drive and walk queries. showRoutes resets the value for
     * the tab being shown (bus 0, drive 1, walk 1) before any search of that type.
     */
    private int busStrategy = 0;
    
    private int driveStrategy = 0;

    private int walkStrategy = 0;

    //row:  1 - bus  2 - car  3 - walk ...
    int routeType = 1;

    //开始坐标
    private LatLonPoint startPoint = null;
    
    //结束坐标
    private LatLonPoint endPoint = null;
    
    //开始
    private Marker startMarker;
    
    //结束
    private Marker endMarker;
    
    /**
     * Both flags are reset to false when a marker's info window is clicked.
     */
    private boolean startPicked = false;
    
    private boolean endPicked = false;

    //everymap's route info 
    public List busRoutes = Collections.synchronizedList(new ArrayList<RouteInfo>());

    /**
     * Cached summaries for the drive and walk tabs. parseDriveRoutes and parseWalkRoutes refill
     * each with a single entry, and the swap button clears all three caches so the next showRoutes
     * searches again.
     */
    public List driveRoutes = Collections.synchronizedList(new ArrayList<RouteInfo>());

    public List walkRoutes = Collections.synchronizedList(new ArrayList<RouteInfo>());

    /**
     * Latest successful result for each mode. Being static, they outlive this activity instance
     * and are replaced by the next successful search of the same mode.
     */
    public static BusRouteResult busRouteResult;// 公交模式查询结果

    public static DriveRouteResult driveRouteResult;// 驾车模式查询结果

    public static WalkRouteResult walkRouteResult;// 步行模式查询结果

    /**
     * Holds one StepInfo list per bus route, appended in the same loop pass as the matching
     * busRoutes entry, so index i in both lists describes the same route. The drive and walk step
     * lists below hold the steps of their single route.
     */
    public static List busStepsPerRoute = new ArrayList<List>();

    public static List driveStepInfos = new ArrayList<StepInfo>();

    public static List walkStepInfos = new ArrayList<StepInfo>();

    /**
     * False means routes run from the current location to the shop. True reverses the endpoint
     * pair in searchCurrentRoute and the from/to labels in onClick.
     */
    private boolean swapped = false;

    /**
     * Label for the current-location end of the route. It trades places with shopName in the
     * from/to views when the direction flips.
     */
    private String myLocationLabel = "我的位置";

    private String shopName = "";

    private void setupMap() {
    }

    /**
     * Picks the strategy for the current routeType, then either re-shows the cached routes or,
     * when that cache is empty, starts a search. Any routeType other than 1 or 2 is treated as
     * walk here.
     */
    public void showRoutes(){
        //bus
        if (routeType == 1) {
                busStrategy = 0;
                // A non-empty cache means a search for this mode already succeeded since the last
                // swap, so no new query is made.
                if(busRoutes != null && busRoutes.size() >0){
                    refreshList();
                }else{
                    searchCurrentRoute();
                }
           
        } else if (routeType == 2) {//car
        driveStrategy = 1;
        if(driveRoutes != null && driveRoutes.size() >0){
            refreshList();
        }else{
            searchCurrentRoute();
        }
        }else{// walk
            walkStrategy = 1;
            if(walkRoutes != null && walkRoutes.size() >0){
                refreshList();
            }else{
                searchCurrentRoute();
            }
        }
    }
    
    
    /**
     * Returns without searching or showing the loading bar when either endpoint is missing.
     */
    public void searchCurrentRoute(){
        if (startPoint == null || endPoint == null) {
            return;
        }
        if(!swapped){
            searchRoute(startPoint, endPoint);
        }else{
            searchRoute(endPoint, startPoint);
        }
    }
    
    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(LatLonPoint startP, LatLonPoint endP) {
        // stopLoading hides the bar again at the start of each route callback, whether or not the
        // search succeeded.
        startLoading();

        final FromAndTo fromAndTo = new FromAndTo(
                startP,
                endP);
        // 公交路径规划
        if (routeType == 1) { // 公交路径规划
            BusRouteQuery query = new BusRouteQuery(fromAndTo, busStrategy,
                    routeSearchInfo.getCityCode(), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == 2) { // 驾车路径规划
            // The null, null and empty-string arguments leave the drive query's optional extras
            // unset, so only the endpoints and driveStrategy shape the route.
            DriveRouteQuery query = new DriveRouteQuery(fromAndTo,
                    driveStrategy, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == 3) { // 步行路径规划
            WalkRouteQuery query = new WalkRouteQuery(fromAndTo, walkStrategy);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * Builds a new adapter over the cache for the current routeType instead of swapping data in,
     * so the list always matches the selected tab. The tab highlighting is refreshed first.
     */
    public void refreshList(){
        //updatetabs
        updateTabs();

        if(routeType == 1){
            routeAdapter = new RouteListAdapter(this,
                    busRoutes,routeType);
        }else if(routeType == 2){
            routeAdapter = new RouteListAdapter(this,
                    driveRoutes,routeType);
        }else{
            routeAdapter = new RouteListAdapter(this,
                    walkRoutes,routeType);
        }
        // The click listener reads routeType at click time to choose which detail screen to open.
        routeListView.setAdapter(routeAdapter);
        routeListView.setOnItemClickListener(itemClickListener);
        routeAdapter.notifyDataSetChanged();
    }
    
    /**
     * Creates an adapter before any search completes, so the swap handler in onClick can call
     * notifyDataSetChanged on it even if no result has arrived yet. The list itself only receives
     * an adapter in refreshList.
     */
    @Override
    public void initData() {
        if(routeType == 1){
            routeAdapter = new RouteListAdapter(this,
                    busRoutes,routeType);
        }else if(routeType == 2){
            routeAdapter = new RouteListAdapter(this,
                    driveRoutes,routeType);
        }else{
            routeAdapter = new RouteListAdapter(this,
                    walkRoutes,routeType);
        }

        showRoutes();

    }

    @Override
    public void initView() {
        // Looks up every view and tab drawable used later, so it must run before updateTabs.
        // setCompoundDrawables draws each drawable within the bounds already set on it, which is
        // why every icon gets explicit bounds here.
        ImageButton backButton = (ImageButton) findViewById(R.id.title_menu);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_content);
        titleView.setText("查看路线");
        titleView.setTextSize(20f);

        routeListView = (PullToRefreshListView) findViewById(R.id.route_listview);
        
        startNameView = (TextView) findViewById(R.id.from);
        // The initial labels assume the unswapped direction, from the current location to the
        // shop.
        startNameView.setText(myLocationLabel);//start address
        endNameView = (TextView) findViewById(R.id.to);
        endNameView.setText(shopName);//end address
        swapButton = (ImageView) findViewById(R.id.swap_button);
        swapButton.setOnClickListener(this);

        busTab = (TextView) findViewById(R.id.map_route_bus);
        busTab.setOnClickListener(this);
        driveTab = (TextView) findViewById(R.id.map_route_drive);
        driveTab.setOnClickListener(this);
        walkTab = (TextView) findViewById(R.id.map_route_walk);
        walkTab.setOnClickListener(this);

        busTabIndicator = (ImageView) findViewById(R.id.route_bus_indicator);
        driveTabIndicator = (ImageView) findViewById(R.id.route_drive_indicator);
        walkTabIndicator = (ImageView) findViewById(R.id.route_walk_indicator);

        loadingBar = (ProgressBar) findViewById(R.id.route_progress);

        busIcon = getResources().getDrawable(R.drawable.map_route_bus);
        busIcon.setBounds(0, 0, busIcon.getMinimumWidth(), busIcon.getMinimumHeight());
        driveIcon = getResources().getDrawable(R.drawable.map_route_drive);
        driveIcon.setBounds(0, 0, driveIcon.getMinimumWidth(), driveIcon.getMinimumHeight());
        walkIcon = getResources().getDrawable(R.drawable.map_route_walk);
        walkIcon.setBounds(0, 0, walkIcon.getMinimumWidth(), walkIcon.getMinimumHeight());
        busIconSelected = getResources().getDrawable(R.drawable.map_route_bus_selected);
        busIconSelected.setBounds(0, 0, busIconSelected.getMinimumWidth(), busIconSelected.getMinimumHeight());
        driveIconSelected = getResources().getDrawable(R.drawable.map_route_drive_selected);
        driveIconSelected.setBounds(0, 0, driveIconSelected.getMinimumWidth(), driveIconSelected.getMinimumHeight());
        walkIconSelected = getResources().getDrawable(R.drawable.map_route_walk_selected);
        walkIconSelected.setBounds(0, 0, walkIconSelected.getMinimumWidth(), walkIconSelected.getMinimumHeight());
    }

    /**
     * Resets all three tabs to the plain icon with a hidden indicator, then highlights only the
     * tab for routeType. Any value other than 1 or 2 highlights walk.
     */
    public void updateTabs(){
        busTab.setCompoundDrawables(busIcon, null, null, null);
        driveTab.setCompoundDrawables(driveIcon, null, null, null);
        walkTab.setCompoundDrawables(walkIcon, null, null, null);

        busTabIndicator.setVisibility(View.GONE);
        driveTabIndicator.setVisibility(View.GONE);
        walkTabIndicator.setVisibility(View.GONE);

        if(routeType == 1){
            busTabIndicator.setVisibility(View.VISIBLE);
            busTab.setCompoundDrawables(busIconSelected, null, null, null);
        }else if(routeType == 2){
            driveTabIndicator.setVisibility(View.VISIBLE);
            driveTab.setCompoundDrawables(driveIconSelected, null, null, null);
        }else{
            walkTabIndicator.setVisibility(View.VISIBLE);
            walkTab.setCompoundDrawables(walkIconSelected, null, null, null);
        }
    }

    @Override
    public void startLoading() {
        // Both loading methods check the current visibility and tolerate a null bar, so calls made
        // before initView, or repeated calls, change nothing.
        if (loadingBar != null && loadingBar.getVisibility() == View.GONE) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoading() {
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    //route type click.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_menu://back button
            finishAnimation();
            break;
        case R.id.swap_button://exchange start and end.
            // Every cache is cleared, not just the visible one, so each tab searches again in the
            // new direction the next time it is shown.
            busRoutes.clear();
            driveRoutes.clear();
            walkRoutes.clear();
            // Empties the visible list at once while the new search runs.
            routeAdapter.notifyDataSetChanged();
            if(!swapped){
                swapped = true;
                startNameView.setText(shopName);
                endNameView.setText(myLocationLabel);
            }else{
                swapped = false;
                startNameView.setText(myLocationLabel);
                endNameView.setText(shopName);
            }
            // Only the current mode is searched now. The other tabs search lazily through
            // showRoutes when selected.
            searchCurrentRoute();
            break;
        case R.id.map_route_bus:
            routeType = 1;
            showRoutes();
            break;
        case R.id.map_route_drive:
            routeType = 2;
            showRoutes();
            break;
        case R.id.map_route_walk:
            routeType = 3;
            showRoutes();
            break;
        default:
            break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_route_search, R.layout.title_bar_common);

        // The intent must carry a RouteSearchInfo under this key. Every field below is read from
        // it before any view exists.
        routeSearchInfo = (RouteSearchInfo) this.getIntent().getSerializableExtra("routeSearchInfo");

        routeType = routeSearchInfo.getRouteType();
        shopName = routeSearchInfo.getShopName();
        // LatLonPoint takes latitude first, then longitude.
        startPoint = new LatLonPoint(routeSearchInfo.getCurrentLatitude(),routeSearchInfo.getCurrentLongitude());
        endPoint = new LatLonPoint(routeSearchInfo.getShopLatitude(),routeSearchInfo.getShopLongitude());

        // initView must come before updateTabs, which uses the views and drawables that initView
        // loads.
        initView();
        updateTabs();
        MapsInitializer.sdcardDir = MapStorageUtils.getMapStorageDir(this); // 设置离线地图存储路径
        mapView = (MapView) findViewById(R.id.route_map);
        // The MapView needs the activity's lifecycle events forwarded to it: onCreate here, then
        // onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        // routeSearch must exist before initData, because showRoutes may start a query
        // immediately.
        routeSearch = new RouteSearch(this);//路径查询类
        routeSearch.setRouteSearchListener(this);

        initData();//show current route process
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // opens the step list of the clicked route
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                View view,
                int position,
                long id) {
            Intent intent = null;
            position--; // the list's own header row comes first
            // routeId is the route's index in the cache for the current type. For example, the
            // first route row becomes 0 after the decrement. Drive and walk caches hold one route,
            // so their only row passes 0.
            if (routeType == 1) {// bus
                
                intent = new Intent(SubbranchRouteActivity.this,
                        BusRouteDetailsListActivity.class);
                intent.putExtra("routeId", position);
                
            }else if (routeType == 2) {// drive
                intent = new Intent(SubbranchRouteActivity.this,
                        DriveRouteDetailListActivity.class);
                intent.putExtra("routeId", position);
            }

            else{
                intent = new Intent(SubbranchRouteActivity.this,
                  WalkRouteDetailListActivity.class);
          intent.putExtra("routeId", position);
            }

            if(intent != null){
                startActivity(intent);
            }
        }
    };


    /**
     * 公交路线查询回调方法
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // stopLoading runs first so the bar is hidden on failure too. On a non-zero errorCode or
        // empty paths, the previous bus list stays as it was.
        stopLoading();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Every returned bus path is parsed, unlike drive and walk, which keep only
                    // the first path.
                    busRouteResult = result;
                    BusPath busPath = busRouteResult.getPaths().get(0);
                  parseBusRoutes(busRouteResult.getPaths());
                   
                   
                } 
            } 
        } 
    }

    /**
     * Turns each BusPath into a RouteInfo summary and an ordered StepInfo list. A null list leaves
     * both caches untouched. Paths with null steps are skipped in both lists, which keeps their
     * indexes aligned.
     */
    public void parseBusRoutes(List<BusPath> busPaths){

        if(busPaths != null){
            busStepsPerRoute.clear();
            busRoutes.clear();
            for(int i =0;i < busPaths.size();i++){
                BusPath busPath = busPaths.get(i);
                List<BusStep> busSteps = busPath.getSteps();

                if(busSteps != null){
                    List tempSteps = new ArrayList<StepInfo>();
                    String path = "";// bus line dec describes path.
                    // distance adds only the walking segments, while duration adds both walking
                    // and riding time. For example, a 300 m, 240 s walk plus a 900 s bus ride
                    // gives distance 300 and duration 1140.
                    float distance = 0;
                    float duration = 0;

                    for(int j=0;j < busSteps.size();j++){
                        BusStep busStep = busSteps.get(j);
                        StepInfo stepInfo;
                        RouteBusWalkItem walk = busStep.getWalk();
                        RouteBusLineItem bus = busStep.getBusLine();
                        // A step can carry a walk part, a bus part or both. Each part is checked
                        // separately, so a step's walk instructions (type 3) always come before
                        // its boarding entry.
                        if(walk != null){
                            distance += walk.getDistance();
                            duration += walk.getDuration();

                            List<WalkStep> nearSteps = walk.getSteps();
                            if (nearSteps != null) {
                                for (int k = 0; k < nearSteps.size(); k++) {
                                    WalkStep step = nearSteps.get(k);
                                    stepInfo = new StepInfo();
                                    stepInfo.setRouteDes(step.getInstruction()); //desc
                                    stepInfo.setRouteType(3);//walk
                                    tempSteps.add(stepInfo);
                                }
                            }
                        }

                        if(bus != null){
                            duration += bus.getDuration();

                            String linedec = "";
                            String lineName = bus.getBusLineName();
                            if(!lineName.isEmpty()){
                                // Keeps the line name up to its first parenthesis. For example,
                                // "12(North-South)" has "(" at index 2 and becomes "12". A name
                                // starting with "(" is kept whole, because the index must be above
                                // 0.
                                int indexName = lineName.indexOf("(");
                                if(indexName > 0){
                                    lineName = lineName.substring(0, indexName);
                                }

                                if(!path.isEmpty()){
                                    path += "-" + lineName;
                                }else{
                                    path += lineName;
                                }
                                linedec = lineName;
                            }

                            //上车
                            BusStationItem departBusStation = bus.getDepartureBusStation();
                            // Boarding and alighting entries (type 1) are added only when the
                            // station exists. Each reads as the line name, the station name, then
                            // the board or alight word.
                            if(departBusStation != null){
                                stepInfo = new StepInfo();
                                stepInfo.setRouteDes(linedec + " " + departBusStation.getBusStationName() + " 上车");
                                stepInfo.setRouteType(1);//bus
                                tempSteps.add(stepInfo);
                            }
                            //下车
                            BusStationItem arriveBusStation = bus.getArrivalBusStation();
                            if(arriveBusStation != null){
                                stepInfo = new StepInfo();
                                stepInfo.setRouteDes(linedec + " " + arriveBusStation.getBusStationName() + " 下车");
                                stepInfo.setRouteType(1);//bus
                                tempSteps.add(stepInfo);
                            }
                        }

                    }
                    busStepsPerRoute.add(tempSteps);


                    RouteInfo busRoute = new RouteInfo();
                    busRoute.setPath(path);
                    busRoute.setDuration(duration);
                    busRoute.setDistance(distance);
                    busRoutes.add(busRoute);
                }
            }



            refreshList();
        }
    }

    /**
     * 驾车路线查询回调方法
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Same pattern as the bus callback: the bar is hidden first, and the cache changes only
        // when at least one path comes back.
        stopLoading();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // Only the first drive path is parsed, so driveRoutes holds at most one entry
                    // after a search.
                    parseDriveRoutes(drivePath.getSteps());
         
                } 
            }
        }
    }

    /**
     * Folds the steps of one drive path into a single RouteInfo and rebuilds driveStepInfos with
     * each step's instruction as type 2. A null list leaves both caches as they were.
     */
    public void parseDriveRoutes(List<DriveStep> driveSteps){
        if(driveSteps != null){
            // path to string.
            String path = "";
            String desc = "";
            int nRoad = 0;
            float distance = 0;
            float duration = 0;


            driveStepInfos.clear();
            driveRoutes.clear();

            for(int i =0;i < driveSteps.size();i++){
                DriveStep driveStep = driveSteps.get(i);
                String strRoad = driveStep.getRoad();
                // Road names form the path summary. Empty names are skipped, and a name equal to
                // the last one added is not repeated, so roads A, A, (empty), B, A give "A-B-A".
                // nRoad counts the names added.
                if(!strRoad.equals("")) {
                    if(!strRoad.equals(desc)){
                        desc = strRoad;
                        if(!path.isEmpty()){
                            path += "-" + desc;
                        }else{
                            path += desc;
                        }
                        nRoad++;
                    }
                }

                StepInfo stepInfo;
                // Distance and duration sum every step, including steps without a road name.
                distance += driveStep.getDistance();
                duration += driveStep.getDuration();

                stepInfo = new StepInfo();
                stepInfo.setRouteDes(driveStep.getInstruction()); //desc
                stepInfo.setRouteType(2);//drive
                driveStepInfos.add(stepInfo);
            }

            RouteInfo driveRoute = new RouteInfo();
            driveRoute.setPath(path);
            driveRoute.setDuration(duration);
            driveRoute.setDistance(distance);
            driveRoutes.add(driveRoute);

            refreshList();
        }
    }

    /**
     * Keeps only the first walk path, so walkRoutes ends with at most one entry after a search.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        stopLoading();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    parseWalkRoutes(walkPath.getSteps());
                    

                }
            }
        }
    }

    /**
     * Builds the walk summary the same way parseDriveRoutes does, using step type 3 and
     * walkStepInfos as the step list.
     */
    public void parseWalkRoutes(List<WalkStep> walkSteps){
        if(walkSteps != null){

            // path to string.
            String path = "";
            String desc = "";
            int nRoad = 0;
            float distance = 0;
            float duration = 0;
            walkStepInfos.clear();
            walkRoutes.clear();
            for(int i =0;i < walkSteps.size();i++){
                WalkStep walkStep = walkSteps.get(i);
                String strRoad = walkStep.getRoad();
                if(!strRoad.equals("")) {
                    if(!strRoad.equals(desc)){
                        desc = strRoad;
                        if(!path.isEmpty()){
                            path += "-" + desc;
                        }else{
                            path += desc;
                        }
                        nRoad++;
                    }
                }

                StepInfo stepInfo;
                distance += walkStep.getDistance();
                duration += walkStep.getDuration();

                stepInfo = new StepInfo();
                stepInfo.setRouteDes(walkStep.getInstruction()); //desc
                stepInfo.setRouteType(3);//walk
                walkStepInfos.add(stepInfo);
            }

            RouteInfo walkRoute = new RouteInfo();
            walkRoute.setPath(path);
            walkRoute.setDuration(duration);
            walkRoute.setDistance(distance);
            walkRoutes.add(walkRoute);
            refreshList();
        }

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rcode) {
        
    }

    /**
     * Forwarding the save puts the MapView's own state in the same bundle that onCreate later
     * passes back to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Toggles the marker's info window. Returning false leaves the event to the map's default
     * handling as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    /** 
     * 单击地图事件回调方法
     */

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Clears both pick flags. For the start or end marker, it copies the marker's position into
     * the matching endpoint through CoordinateUtils, then removes the marker. No new route search
     * is started here.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        startPicked = false;
        endPicked = false;
        if (marker.equals(startMarker)) {
            startPoint = CoordinateUtils.toLatLonPoint(startMarker.getPosition());
            startMarker.hideInfoWindow();
            startMarker.remove();
        
        } else if (marker.equals(endMarker)) {
            endPoint = CoordinateUtils.toLatLonPoint(endMarker.getPosition());
            endMarker.hideInfoWindow();
            endMarker.remove();
        }
    }

    /**
     * Back finishes the activity with the right-slide transition. Returning false for every key
     * means no key event is reported as consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.activity_right_in_anim, R.anim.activity_right_out_anim);
        }
        return false;
    }
}
