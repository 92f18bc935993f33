/*
 * Shows one branch store's details and pages through its goods list. initView reads the store
 * model from the launching Intent, so it must run before initData, whose fields and loadData call
 * use that model. initData fills the header texts and loads page 1. Pull-down resets pageNo to 1
 * and pull-up increments it, and both send the request through loadData. Taps on the phone row
 * open a call confirmation, and taps on the distance row open SubbranchMapActivity with the same
 * model.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.android.laidianyi.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.pulltorefresh.OnRefreshListener2;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase.Mode;
import com.u1city.module.pulltorefresh.PullToRefreshScrollView;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.ExactlyListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * @Description: 分店详情
 */
public class SubbranchInfoActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener2 {
	// 头部图片轮播
	private BannerViewPager bannerViewPager;
	private CirclePageIndicator pageIndicator;
	private SubbranchInfoModel subbranchInfo;
	private RelativeLayout storeInfoLayout;
	View shareLayout;
	View navigateLayout;
	private ArrayList dataList;
	// 刷新控件
	PullToRefreshScrollView refreshScrollView;
	private ExactlyListView listView;
	SubbranchAdapter adapter;
	ConfirmDialog callDialog;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// 当前页码值
	int pageNo = 1;
	// loadMode:0--初始值,1--下拉刷新时的加载状态,2--加载更多时的状态
	int loadMode = 0;
	// 头部Banner轮播图的缓存配置
	DisplayImageOptions imageOptions = ImageOptionsFactory
			.create(R.drawable.good_detail_default_bg);

	/**
	 * @Description: 分店拨打电话的确认对话框
	 * @param number
	 */
	private void showCallDialog(String number) {
		// The dialog is built only on the first call, so its text and confirm listener keep the
		// number passed then, and later calls just show it again.
		if (callDialog == null) {
			callDialog = new ConfirmDialog(this);
			callDialog.setContentText("\u662f\u5426\u62e8\u6253" + number);
			callDialog.setConfirmClickListener(new CallConfirmListener(this, number));
			callDialog.setCancelClickListener(new CancelListener(this));
		}
		callDialog.show();
	}

	/**
	 * Exposes the list so classes outside the activity can read it and setDataList can replace it.
	 */
	public ArrayList getDataList() {
		return dataList;
	}

	/**
	 * @Description: 下拉刷新的监听
	 * @param mRefreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase mRefreshView) {
		// The request is only sent while the view is in its refreshing state. Otherwise the
		// indicator is closed at once so it does not stay stuck.
		if (mRefreshView.isRefreshing()) {
			// Page 1 with loadMode 1 means the next result is a fresh first page.
			pageNo = 1;
			loadMode = 1;
			loadData();
		} else {
			refreshScrollView.onRefreshComplete();
		}
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	/**
	 * @Description: 调用接口获取列表数据
	 * @return void
	 */
	public void loadData() {
		// The page number goes out as a string, for example pageNo 3 becomes "3". The store id,
		// coordinates and city all come from subbranchInfo, so it must already be set.
		ApiClient.getInstance().getSubbranchGoods(
				subbranchInfo.getStoreId(), pageNo + "",
				subbranchInfo.getLng(), subbranchInfo.getLat(),
				subbranchInfo.getCity(),
				new SubbranchCallback(SubbranchInfoActivity.this, this));
	}

	/**
	 * @Description: 上拉刷新的监听
	 * @param mRefreshView
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase mRefreshView) {
		if (mRefreshView.isRefreshing()) {
			// Each pull-up asks for the next page, for example 1 to 2 to 3. A pull-down resets the
			// count.
			pageNo++;
			loadMode = 2;
			loadData();
		} else {
			refreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void initData() {
		super.initData();
		TextView storeName = (TextView) findViewById(R.id.store_name);
		TextView storeLocation = (TextView) findViewById(R.id.store_location);
		TextView storeTel = (TextView) findViewById(R.id.store_tel);
		TextView titleTextView = (TextView) findViewById(R.id.tv_subbranch_name);

		// The store name goes to the title bar view and the address goes to the store_name view.
		// Empty values leave the layout's text as it is.
		if (!StringUtil.isEmpty(subbranchInfo.getStoreName()))
			titleTextView.setText(subbranchInfo.getStoreName());
		if (!StringUtil.isEmpty(subbranchInfo.getAddress()))
			storeName.setText(subbranchInfo.getAddress());
		// The distance arrives as a string. A value that won't parse, such as "abc", throws, the
		// exception is caught, and the distance view keeps its existing text.
		try {

			storeLocation.setText(StringUtil.formatDistance(Double
					.parseDouble(subbranchInfo.getDistance())));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// onClick later reads the number back from this view's text, not from subbranchInfo.
		if (!StringUtil.isEmpty(subbranchInfo.getTelephone()))
			storeTel.setText(subbranchInfo.getTelephone());

		// The first load uses the same settings as a pull-down refresh.
		pageNo = 1;
		loadMode = 1;
		loadData();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		super.initView();
		TextView titleTextView = (TextView) findViewById(R.id.tv_actionBarText);
		titleTextView.setText("\u5206\u5e97\u8be6\u60c5");
		titleTextView.setTextSize(20);
		ImageButton backImageButton = (ImageButton) findViewById(R.id.iv_back_xbtn);
		backImageButton.setOnClickListener(this);

		// Read from the "subbranchInfo" extra. The check below only guards the banner pictures,
		// and initData and loadData use this model without a null check.
		subbranchInfo = (SubbranchInfoModel) getIntent().getSerializableExtra(
				"subbranchInfo");

		ArrayList<String> imageUrls = new ArrayList<String>();

		// A missing model or picture array gives an empty URL list, so the banner adapter gets no
		// pages.
		if (subbranchInfo != null && subbranchInfo.getPicUrl() != null) {
			for (int i = 0; i < subbranchInfo.getPicUrl().length; i++) {
				imageUrls.add(subbranchInfo.getPicUrl()[i]);
			}
		}

		// 头部图片轮播
		bannerViewPager = (BannerViewPager) findViewById(R.id.bvp_banner);
		pageIndicator = (CirclePageIndicator) super
				.findViewById(R.id.cpi_pageIndicator);
		bannerViewPager.setAdapter(new BannerAdapter(SubbranchInfoActivity.this,imageUrls));
		// The indicator is bound after the adapter is set so it can count the banner pages.
		pageIndicator.setViewPager(bannerViewPager);

		RelativeLayout dialRL = (RelativeLayout) findViewById(R.id.dial_layout);
		dialRL.setOnClickListener(this);

		LinearLayout distanceLayout = (LinearLayout) findViewById(R.id.distance_layout);
		distanceLayout.setOnClickListener(this);

		this.storeInfoLayout = (RelativeLayout) findViewById(R.id.store_info_layout);
		this.shareLayout = findViewById(R.id.share_layout);
		this.navigateLayout=findViewById(R.id.navigate_layout);

		this.refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.prs_refreshScrollView);
		this.refreshScrollView.setOnRefreshListener(this);
		// BOTH enables the pull-down header and the pull-up footer, which drive the two listener
		// methods above.
		this.refreshScrollView.setMode(Mode.BOTH);
		// The current time is formatted once here, so the pull label shows when this screen was
		// created, not when it was last refreshed.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The (true, false) proxies set the header labels and the (false, true) proxies below set
		// the footer labels.
		this.refreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("\u5411\u4e0b\u62c9\u52a8\u53ef\u4ee5\u5237\u65b0");
		this.refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(label);
		this.refreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("\u6b63\u5728\u5237\u65b0");
		this.refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");
		this.refreshScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
		this.refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(label);
		this.refreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("\u6b63\u5728\u52a0\u8f7d");
		this.refreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");
		listView = (ExactlyListView) findViewById(R.id.prefer_goods_list);
		adapter = new SubbranchAdapter(this);
		listView.setAdapter(adapter);
		// Item clicks go to a separate listener that is given this activity.
		listView.setOnItemClickListener(new SubbranchGoodsClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dial_layout:
			// The number is taken from the displayed text, so a number that initData never set is
			// never dialed.
			String text = ((TextView) findViewById(R.id.store_tel)).getText()
					.toString();
			if (!StringUtil.isEmpty(text)) {
				showCallDialog(text);
			}

			break;
		case R.id.iv_back_xbtn:
			finishAnimation();
			break;
		case R.id.distance_layout:
			Intent intent = new Intent();
			// SubbranchMapActivity reads this key in its onCreate and needs it to be present.
			intent.putExtra("detail_subbranch_info", subbranchInfo);
			intent.setClass(SubbranchInfoActivity.this,
					SubbranchMapActivity.class);
			startActivity(intent, false);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content layout and title bar layout are both handed to the base class overload.
		super.onCreate(savedInstanceState, R.layout.activity_subbranch_info2, R.layout.titlebar);
	}

}
