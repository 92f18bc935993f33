/*
 * Builds a guide profile screen with one shared header above two pull-to-refresh lists, a dynamic
 * feed and a photo album, and switches between them by toggling which list is visible. initView
 * finds the lists, wires their listeners, builds the header and footers, sets the adapters and
 * starts location; initData then requests nearby stores using the coordinates gathered so far. Tab
 * clicks set currentTab and call switchTab, which redraws the tab labels and reloads page 1 of the
 * chosen list through ApiClient, passing dynamicPage or photoPage and a callback bound to this
 * activity. Photos held in photoList feed a ViewPager viewer, and saving an image goes from
 * SaveImageDialog to SaveImageTask with either the current photoUrl or avatarUrl.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.adapter.PhotoPagerAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.common.im.ImManager;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.PhotoModel;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.android.laidianyi.model.U1CityShareModel;
import com.android.laidianyi.widget.PhotoViewDialog;
import com.android.laidianyi.widget.PhotoViewerPopup;
import com.android.laidianyi.widget.SaveImageListener;
import com.android.laidianyi.widget.PhotoViewListener;
import com.android.laidianyi.widget.SaveImageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.AppLogger;
import com.u1city.module.pulltorefresh.OnCustomScrollLisenter;
import com.u1city.module.pulltorefresh.OnListScrollListener;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.UtilHelper;
import com.u1city.module.widget.RoundedImageViewExcircle;
import com.u1city.module.widget.ScaleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 导购小站
 */
@SuppressLint("InflateParams")
public class ShopGuideNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, LocationListener, PhotoViewListener, SaveImageListener, OnCustomScrollLisenter,
        OnListScrollListener {

    TextView dynamicTab;
    TextView albumTab;
    private View headerView;//导购小站头布局
    TextView storeNameView;//主要门店
    TextView storeAddressView;

    /**
     * Shown by the store-avatar preview and saved when the chosen save option is not "photo"; both
     * uses are skipped while it is empty.
     */
    String avatarUrl;//头像URL
    /**
     * Set by showPhotoViewer and onPageSelected, so it always holds the URL of the page the viewer
     * currently shows.
     */
    private String photoUrl;//当前浏览的照片url
    private double latitude;//纬度
    private double longitude;//经度
    private String location;//地理位置
    private TextView pageIndicator;//页数
    private ViewPager viewPager;//照片浏览ViewPager
    final static String LOG_TAG = "ShopGuideNewActivity";
    ImageView headerImage;//头页背景
    ImageView avatarIcon;//导购头像
    ImageView avatarOverlay;
    RoundedImageViewExcircle storeAvatar;//门店头像
    /**
     * Set back to true when the list returns to its top while idle, and to false by the collapse
     * test in onScrollChanged.
     */
    private boolean headerExpanded = true;    /*大的Banner是否展开*/

    /**
     * Starts at -1 so onScroll cannot treat the header as expanded before the list has reported an
     * idle state (0) at least once.
     */
    private int scrollState = -1;
    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;//分享
    ImageView robWelfareButton;//抢福利导购消息
    private PhotoPagerAdapter photoPagerAdapter;

    /**请求参数*/
    int dynamicPage = 1;
    /**
     * Page numbers start at 1 and are sent as-is with each list request.
     */
    int photoPage = 1;
    private int screenWidth;
    /**
     * Copied from the launching intent's "EXTRA_HAS_TO_CALL_REFREASH" extra, false when absent.
     */
    boolean needRefresh = false;
    private View dynamicPlaceholder;
    private View photoPlaceholder;
    private View dynamicEmptyTip;
    private View photoEmptyTip;
    private LinearLayout dynamicFooter;
    private LinearLayout photoFooter;
    private RelativeLayout dynamicTabLayout;
    private RelativeLayout albumTabLayout;
    PullToRefreshListView dynamicListView;
    PullToRefreshListView photoListView;
    RelativeLayout bannerLayout;

    DynamicAdapter dynamicAdapter;
    PhotoAdapter photoAdapter;
    ArrayList dynamicItems = new ArrayList();//动态信息集合
    List cachedItems = new ArrayList();
    DisplayImageOptions avatarOptions = ImageOptionsFactory.create(R.drawable.default_guide_avatar);
    DisplayImageOptions photoOptions = ImageOptionsFactory.create(R.drawable.default_photo);
    U1CityShareModel shareModel = new U1CityShareModel();
    SubbranchInfoModel subbranchInfo = null;
    private LocationHelper locationHelper = new LocationHelper();
    LayoutInflater layoutInflater;
    /*当前tab标志*/
    private int currentTab = 0;
    private ArrayList photoViews = new ArrayList();
    View photoViewer;
    PhotoViewerPopup popup;
    /**
     * Index into photoList of the page showPhotoViewer opens first; it must be below
     * photoList.size() or the lookup there throws.
     */
    int currentPhotoIndex = 0;
    /*导购小站相册数据集合*/
    List photoList = new ArrayList();
    private ShareHelper shareHelper = new ShareHelper(this);
    int totalCount;
    /**
     * Counts placed in the tab labels by updateTabs, e.g. dynamicCount 3 gives "动态(3)".
     */
    int dynamicCount;
    int albumCount;
    /**
     * While false, loadNearbyStores fills the store name from the value kept in preferences under
     * "storeName".
     */
    boolean storeNameLoaded;
    UtilHelper utilHelper = new UtilHelper();
    @SuppressWarnings("HandlerLeak")
    Handler handler = new GuideHandler(this);


    /**
     * Order matters: both lists must be found before setListListeners and initHeaderView, since
     * initHeaderView calls switchTab, whose updateTabs changes the visibility of both lists, and
     * it also sends the first dynamic and photo requests before the adapters are set below.
     */
    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        dynamicListView = (PullToRefreshListView) findViewById(R.id.dynamicListView);
        photoListView = (PullToRefreshListView) findViewById(R.id.photosListView);
        setListListeners();
        initHeaderView();
        // The one headerView instance is added to both lists; updateTabs keeps only one of the two
        // lists visible at a time.
        dynamicListView.getRefreshableView().addHeaderView(headerView);
        photoListView.getRefreshableView().addHeaderView(headerView);
        // Footers are added after the header so each list shows header, rows, then the footer
        // wrapper whose content set*Footer swaps.
        initFooters();
        photoAdapter = new PhotoAdapter(this);
        dynamicAdapter = new DynamicAdapter(this);
        dynamicListView.setAdapter(dynamicAdapter);
        photoListView.setAdapter(photoAdapter);
        initLocationHelper();
    }

    private void initTitleBar() {
        //标题栏
        backButton = (ImageView) findViewById(R.id.title_bar_back_btn);
        robWelfareButton = (ImageView) findViewById(R.id.shopguide_rob_welfare_btn);
        robWelfareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(20);
        titleView.setText("导购小站");
        shareButton = (ImageView) findViewById(R.id.title_bar_share_btn);
        shareButton.setOnClickListener(this);
        // DynamicReloadTask is posted 2000 ms after the title bar is built, on a Handler bound to the
        // main thread.
        new Handler().postDelayed(new DynamicReloadTask(this), 2000L);
        setTitleIcons(R.drawable.back_btn, R.drawable.ic_action_content_mail, R.drawable.share_btn);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current time in milliseconds into
     * the "Boohee" folder under external storage, then separately inserts the same bitmap into
     * MediaStore and broadcasts a media scan for the written file. mkdir creates just that one
     * folder level; a failed write is only printed, and the MediaStore insert and broadcast still
     * run. The method is static and reads no activity state.
     */
    public static void saveBitmapToGallery(Context context,
                                           Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(),
                "Boohee");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(file, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // 把文件插入到系统图库
        AppLogger.info(LOG_TAG,"------>" + context.getContentResolver() + ";file.getAbsolutePath()=" + file.getAbsolutePath() + ";fileName=" + fileName);
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", "description");

        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Does nothing unless a customer is logged in; isRefresh goes to the callback so it can tell a
     * reload of page 1 from appending the next page.
     */
    void loadDynamicList(boolean isRefresh) {
        if (AppSession.isLoggedIn()) {
            ApiClient.getInstance().getDynamicList(AppSession.customer.getCustomerId(), AppSession.customer.getGuider().getGuiderId(), dynamicPage, new DynamicListCallback(this,this, isRefresh));
        }
    }

    /**
     * Inflates the header shared by both lists and binds its views; the distance text comes from
     * the "distance" preference value.
     */
    private void initHeaderView() {
        screenWidth = DimensUtil.getScreenWidth(this);
        Intent intent = getIntent();
        layoutInflater = getLayoutInflater();
        headerView = layoutInflater.inflate(R.layout.new_shop_guide, null);
        dynamicTab = (TextView) headerView.findViewById(R.id.shop_guide_dynamic_tab);
        albumTab = (TextView) headerView.findViewById(R.id.shop_guide_album_tab);
        avatarIcon = (ImageView) headerView.findViewById(R.id.shop_guide_avatar_icon);
        TextView distanceView = (TextView) headerView.findViewById(R.id.shop_guide_distance);
        distanceView.setText(PreferenceUtil.getString(this, "distance"));
        distanceView.setOnClickListener(this);
        if (intent != null && ImManager.getInstance().isConnected()) {
        }
        headerImage = (ImageView) headerView.findViewById(R.id.shop_guide_header_bg);
        avatarOverlay = (ImageView) headerView.findViewById(R.id.shop_guide_avatar_icon);
        View placeholderView = headerView.findViewById(R.id.placeholder);
        // The placeholder keeps a fixed 150:95 width-to-height ratio, e.g. a 1080 px wide screen
        // gives 1080 * 95 / 150 = 684 px.
        int scrollHeight = DimensUtil.getScreenWidth(this) * 95 / 150;
        placeholderView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight));
        storeAvatar = (RoundedImageViewExcircle) headerView.findViewById(R.id.shop_guide_store_avatar);
        storeAvatar.setOnClickListener(this);
        storeAddressView = (TextView) headerView.findViewById(R.id.shop_guide_store_address);
        ((TextView) headerView.findViewById(R.id.shop_guide_contact_tv)).setOnClickListener(this);
        storeNameView = (TextView) headerView.findViewById(R.id.shop_guide_store_tv);
        bannerLayout = (RelativeLayout) headerView.findViewById(R.id.banner_layout3);
        dynamicTabLayout = (RelativeLayout) headerView.findViewById(R.id.shop_guide_dynamic_tab_layout);
        dynamicTabLayout.setOnClickListener(this);
        albumTabLayout = (RelativeLayout) headerView.findViewById(R.id.shop_guide_album_tab_layout);
        albumTabLayout.setOnClickListener(this);
        // With currentTab still 0 this shows the dynamic tab and loads its first page; the album
        // is then fetched too so both tabs have data.
        switchTab(currentTab);
        loadPhotoList(true);
    }

    /**
     * Case 1 hides the banner layout before showing the album; case 0 leaves the banner's
     * visibility as it is.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                showDynamicTab();
                break;
            case 1:
                bannerLayout.setVisibility(View.GONE);
                showAlbumTab();
                break;
        }
    }

    /**
     * Applies the back and share icons.
     */
    private void setTitleIcons(int left, int right, int shareButtonResId) {
        backButton.setImageResource(left);
        shareButton.setImageResource(shareButtonResId);
    }

    /** 获取相册列表 */
    void loadPhotoList(boolean isRefresh) {
        // Unlike loadDynamicList this does not check login, and it dereferences AppSession.customer
        // and its guider directly.
        ApiClient.getInstance().getPhotoList(AppSession.customer.getCustomerId(), AppSession.customer.getGuider().getGuiderId(), photoPage, new PhotoListCallback(this,this, isRefresh));
    }

    /**
     * Seeds latitude, longitude and city from the values the App instance holds so
     * loadNearbyStores has coordinates before the first onLocationChanged, then starts location
     * updates that reach onLocationChanged.
     */
    private void initLocationHelper() {
        locationHelper.setLocationListener(this);
        latitude = App.getInstance().latitude;
        longitude = App.getInstance().longitude;
        location = App.getInstance().cityName;
        locationHelper.startLocation(this);
    }

    /**
     * The header is hidden while the tab layouts and list visibilities are swapped and shown again
     * at the end. The selected tab text becomes orange #ffa72d and the other grey #848484, and
     * both labels are rebuilt with their counts. The inactive tab layout is made INVISIBLE, so it
     * keeps its space, while the inactive list is GONE.
     */
    private void updateTabs(int flag) {
        AppLogger.debug(LOG_TAG, "flag:" + currentTab);
        View dynamicLayout = headerView.findViewById(R.id.dynamic_layout);
        View photosLayout = headerView.findViewById(R.id.photos_layout);
        headerView.setVisibility(View.GONE);
        if (flag == 0) {
            AppLogger.debug(LOG_TAG, "flag:" + "dynamic");
            dynamicLayout.setVisibility(View.VISIBLE);
            photosLayout.setVisibility(View.INVISIBLE);
            dynamicTab.setTextColor(Color.parseColor("#ffa72d"));
            dynamicTab.setText("动态(" + dynamicCount + ")");
            albumTab.setTextColor(Color.parseColor("#848484"));
            albumTab.setText("相册(" + albumCount + ")");
            dynamicListView.setVisibility(View.VISIBLE);
            photoListView.setVisibility(View.GONE);
        } else {
            AppLogger.debug(LOG_TAG, "flag:" + "photos");
            photosLayout.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.INVISIBLE);
            albumTab.setTextColor(Color.parseColor("#ffa72d"));
            albumTab.setText("相册(" + albumCount + ")");
            dynamicTab.setTextColor(Color.parseColor("#848484"));
            dynamicTab.setText("动态(" + dynamicCount + ")");
            photoListView.setVisibility(View.VISIBLE);
            dynamicListView.setVisibility(View.GONE);
        }
        headerView.setVisibility(View.VISIBLE);
        AppLogger.debug(LOG_TAG, "photosListView:" + photoListView.getVisibility());
    }

    /**
     * The footer holds exactly one child: the empty tip when isEmpty, otherwise the "no more"
     * placeholder; removeAllViews first keeps repeated calls from stacking views.
     */
    void setPhotoFooter(boolean isEmpty) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        photoFooter.removeAllViews();
        if (isEmpty) {
            photoEmptyTip.setLayoutParams(lp);
            photoFooter.addView(photoEmptyTip);
        } else {
            photoPlaceholder.setLayoutParams(lp);
            photoFooter.addView(photoPlaceholder);
        }
    }

    /**加载最近的门店*/
    private void loadNearbyStores() {
        // Sends the current longitude, latitude and location, which are either the App values
        // seeded in initLocationHelper or the latest from onLocationChanged.
        ApiClient.getInstance().getNearbyStores(AppSession.customer.getGuider().getBusinessId(), "1", "20", longitude,
                latitude, location,
                new NearbyStoresCallback(this,this));
        if (!storeNameLoaded) {
            storeNameView.setText(PreferenceUtil.getString(this, "storeName"));
        }
    }

    //底部刷新加载
    final void setDynamicFooter(boolean isEmpty) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        dynamicFooter.removeAllViews();
        if (isEmpty) {
            dynamicEmptyTip.setLayoutParams(lp);
            dynamicFooter.addView(dynamicEmptyTip);
        } else {
            dynamicPlaceholder.setLayoutParams(lp);
            dynamicFooter.addView(dynamicPlaceholder);
        }
    }

    /**
     * Both show methods pass currentTab rather than a fixed tab, so callers must set currentTab
     * before calling switchTab.
     */
    private void showDynamicTab() {
        updateTabs(currentTab);
        loadDynamicList(true);
    }

    private void showAlbumTab() {
        updateTabs(currentTab);
        loadPhotoList(true);
    }

    //设置List滚动 刷新 加载更多的处理
    private void setListListeners() {
        dynamicListView.setmScrollListener(this);
        dynamicListView.setOnCustomScrllLisenter(this);
        dynamicListView.setOnRefreshListener(new DynamicRefreshListener(this));
        dynamicListView.setOnLastItemVisibleListener(new DynamicLoadMoreListener(this));
        photoListView.setmScrollListener(this);
        photoListView.setOnCustomScrllLisenter(this);
        photoListView.setOnRefreshListener(new PhotoRefreshListener(this));
        photoListView.setOnLastItemVisibleListener(new PhotoLoadMoreListener(this));
    }

    //底部下拉刷新的初始化
    private void initFooters() {
        dynamicPlaceholder = LayoutInflater.from(this).inflate(R.layout.no_more, null);
        photoPlaceholder = LayoutInflater.from(this).inflate(R.layout.no_more, null);
        dynamicPlaceholder.setBackgroundColor(getResources().getColor(R.color.listview_divider));
        photoPlaceholder.setBackgroundColor(getResources().getColor(R.color.listview_divider));
        dynamicEmptyTip = LayoutInflater.from(this).inflate(R.layout.order_grid_empty, null);
        photoEmptyTip = LayoutInflater.from(this).inflate(R.layout.order_grid_empty, null);
        photoFooter = new LinearLayout(this);
        AbsListView.LayoutParams footerLp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        photoFooter.setLayoutParams(footerLp);
        dynamicFooter = new LinearLayout(this);
        dynamicFooter.setLayoutParams(footerLp);
        ((TextView) photoEmptyTip.findViewById(R.id.emptyText)).setText("导购很懒，还没有上传照片哦~");
        ((ImageView) photoEmptyTip.findViewById(R.id.emptyImage)).setImageResource(R.drawable.mine_actions);
        dynamicListView.getRefreshableView().addFooterView(dynamicFooter);
        photoListView.getRefreshableView().addFooterView(photoFooter);
    }

    /** 显示照片浏览层 */
    final void showPhotoViewer() {
        photoViews.clear();
        if (photoViewer == null) {
            photoViewer = layoutInflater.inflate(R.layout.photos_viewer, null);
        }
        pageIndicator = (TextView) photoViewer.findViewById(R.id.page_index);
        Button back = (Button) photoViewer.findViewById(R.id.back_btn);
        back.setOnClickListener(new ViewerButtonListener(this));
        viewPager = (ViewPager) photoViewer.findViewById(R.id.viewpager);
        for (int i = 1; i <= photoList.size(); i++) {
            View photoView = layoutInflater.inflate(R.layout.photos_viewer_item, null);
            photoView.setOnClickListener(new PhotoItemClickListener(this));
            (photoView.findViewById(R.id.share_btn)).setOnClickListener(this);
            ScaleImageView img = (ScaleImageView) photoView.findViewById(R.id.photo_view);
            // The loop counts from 1, so i - 1 is the zero-based index into photoList.
            String photoUrl = ((PhotoModel) photoList.get(i - 1)).getUrl();
            img.setOnLongClickListener(new PhotoLongClickListener(this));
            //监听点击事件
            img.setOnClickListener(this);
            ImageLoader.getInstance().displayImage(photoUrl, img, photoOptions);
            photoViews.add(photoView);
        }
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(10);
        photoPagerAdapter = new PhotoPagerAdapter(viewPager, photoViews);
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPhotoIndex);
        photoUrl = ((PhotoModel) photoList.get(currentPhotoIndex)).getUrl();
        pageIndicator.setText((currentPhotoIndex + 1) + "/" + photoList.size());
    }

    /*************************************
     * 实现监听的方法
     *******************************************************/
    @Override
    public void onLocationChanged(double latitude, double longitude, String location) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        //获取不到地理位置时使用默认位置
        if (StringUtil.isEmpty(location))
            this.location = AppSession.customer.getDefaultLocation();
    }

    //只记录静止状态
    @Override
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == 0) {
            this.scrollState = scrollState;
        }
    }

    //ScrollView的scroll监听器
    @Override
    public void onScrollChanged(int scrollY, int oldscrollY, int height) {
        if (oldscrollY == 0) {
            headerExpanded = true;
        } else {
            if (scrollY * 153.6 / screenWidth < screenWidth * 0.209 && headerExpanded) {
                headerExpanded = false;
            }
        }
    }

    //ListView的scroll监听器
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && scrollState == 0) {
            headerExpanded = true;
        }
    }

    //分享头像回调
    @Override
    public void onPhotoShareRequested(PhotoViewDialog callback) {
        new SaveImageDialog(this, "title").setListener(this).show();
    }

    @Override
    public void onShareOptionSelected(SaveImageDialog callback, String filter) {
        if (filter.equals("photo")) {
            if (!StringUtil.isEmpty(photoUrl)) {
                new SaveImageTask(this).execute(photoUrl);
            }
        } else {
            if (!StringUtil.isEmpty(avatarUrl)) {
                new SaveImageTask(this).execute(avatarUrl);
            }
        }
        callback.dismiss();
    }

    @Override
    public void onAvatarShareRequested(PhotoViewDialog callback) {
        new SaveImageDialog(this, "title").setListener(this).show();
    }

    @Override
    public void initData() {
        super.initData();
        loadNearbyStores();
    }

    /*******************************
     * 重写事件
     ****************************************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finishAnimation();
                break;
            case R.id.shopguide_rob_welfare_btn:
                startActivity(new Intent(this,RobWelfareActivity.class));
                break;
            case R.id.shop_guide_contact_tv://联系导购
                ImManager.getInstance().startChat(this, null);
                break;
            case R.id.shop_guide_store_avatar:
                if (!StringUtil.isEmpty(avatarUrl)) {
                    new PhotoViewDialog(this).setListener(this).setImageUrl(avatarUrl).show();
                }
                break;
            case R.id.shop_guide_distance://分店消息展示
                startActivity(new Intent(this, SubbranchInfoActivity.class).putExtra("subbranchInfo", subbranchInfo), false);
                break;
            case R.id.shop_guide_dynamic_tab_layout://选择动态
                currentTab = 0;
                switchTab(currentTab);
                break;
            case R.id.shop_guide_album_tab_layout: //选择相册
                currentTab = 1;
                switchTab(currentTab);
                break;
            case R.id.share_btn:
                new SaveImageDialog(this, "photo").setListener(this).show();
                break;
            case R.id.photo_view: //图片浏览
                popup.dismiss();
                break;
            case R.id.title_bar_share_btn://门店分享
                shareHelper.share(shareModel, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareHelper.onCreate(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_shop_guide, R.layout.activity_shopguide_new);
        setIntentFilter(new IntentFilter("ACTION_REFRESH_FOR_ROB_WELFARE"));
        Intent it = getIntent();
        if(it!=null){
            needRefresh = it.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH",false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
        locationHelper.stopLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHelper.onNewIntent(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        photoUrl = ((PhotoModel) photoList.get(position)).getUrl();
        pageIndicator.setText((position + 1) + "/" + photoList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if("ACTION_REFRESH_FOR_ROB_WELFARE".equals(intent.getAction())){
            loadDynamicList(true);
        }
        super.onReceiveBroadCast(context, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Rebuilds the session if it was lost, as many requests here read AppSession.customer
        // without a null check.
        if (AppSession.customer == null) {
            AppSession.init(this);
        }

    }
}
