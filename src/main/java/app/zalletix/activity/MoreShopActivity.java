/*
 * Shows a paged, pull-to-refresh list of further stores near the customer, each row with a swipe
 * menu. The location starts from the app-wide last known coordinates and city, and LocationHelper
 * callbacks then overwrite these fields. Each loadData sends the current city, coordinates and
 * page index. getItemView binds a CustomerFoundModel to a row, loading the logo and picture
 * through the image loader. On destroy, pending requests are cancelled and location updates stop.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.CustomerFoundModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshSwipeListView;
import com.u1city.module.swipelist.SwipeListView;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

public class MoreShopActivity extends BaseListActivity implements
		View.OnClickListener, LocationListener {

	private SwipeListView listView;
	/**
	 * Latitude and longitude stay 0.0 until initLocation copies the app-wide values.
	 */
	private double latitude = 0.0D;
	private LocationHelper locationHelper = new LocationHelper();

	private double longitude = 0.0D;
	private String city;
	/**
	 * Shared display options for both row images, built around the shop_default drawable.
	 */
	private DisplayImageOptions imageOptions = ImageOptionsFactory
			.create(R.drawable.shop_default);
	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise the old view is
		// rebound.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.item_more_shop,
					null);
		}

		CustomerFoundModel customerFoundModel = (CustomerFoundModel) getDataList()
				.get(position);

		ImageView myAddPic = (ImageView) ViewHolderUtil.get(view, R.id.iv_myadd_pic);
		RoundedImageView tmallShopLogo = (RoundedImageView) ViewHolderUtil.get(view,
				R.id.riv_shop_logo);
		TextView tmallShopName = (TextView) ViewHolderUtil.get(view, R.id.tv_tmallshop_name);
		TextView myAddAddress = (TextView) ViewHolderUtil
				.get(view, R.id.tv_myadd_address);
		TextView tmallShopDistance = (TextView) ViewHolderUtil.get(view,
				R.id.tv_tmallshop_distance);
		StringUtil.setText(tmallShopName,
				customerFoundModel.getMyAddTmallShopName());
		StringUtil.setText(myAddAddress,
				customerFoundModel.getMyAddAddress());
		// The distance text is formatted from the shop distance together with the shop's city.
		StringUtil.setDistance(tmallShopDistance,
				customerFoundModel.getMyAddTmalShopDistance(),
				customerFoundModel.getMyAddCity());
		// For an empty URL, the pending load is cancelled before the default image is set, so a
		// recycled row does not later show the previous item's image.
		if (!StringUtil.isEmpty(customerFoundModel.getMyAddTmallShopLogo())) {
			ImageLoader.getInstance().displayImage(customerFoundModel.getMyAddTmallShopLogo(),
					tmallShopLogo, imageOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(tmallShopLogo);
			tmallShopLogo.setImageResource(R.drawable.shop_default);
		}
		if (!StringUtil.isEmpty(customerFoundModel.getMyAddPicUrl())) {
			ImageLoader.getInstance().displayImage(customerFoundModel.getMyAddPicUrl(),
					myAddPic, imageOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(myAddPic);
			myAddPic.setImageResource(R.drawable.shop_default);
		}

		return view;
	}

	@Override
	public void onLocationChanged(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	/**
	 * The position indexes getDataList directly, and the shop id is turned into a string for the
	 * request.
	 */
	protected void favorShop(int position) {
		String shopId = "" + ((CustomerFoundModel) getDataList().get(position))
				.getMyAddTmallShopId();
        ApiClient.getInstance().favorShop(shopId, "" + AppSession.customer.getCustomerId(),
                new FavorShopCallback(this, this));
	}

	@Override
	protected void loadData(boolean isRefresh) {
		// The coordinates and page index become strings by concatenation; for example, an unset
		// latitude is sent as "0.0".
		ApiClient.getInstance().getMoreShops(AppSession.customer.getStoreInfo().getBusinessId(),
				"" + AppSession.customer.getCustomerId(), this.city, "" + this.longitude, ""
						+ this.latitude, "" + this.pageIndex,
				new LoadShopListCallback(this, this, isRefresh));
	}

	@Override
	public void initView() {
		super.initView();
        // Location seeding runs before the list views are set up.
        initLocation();
        TextView titleText = (TextView) findViewById(R.id.tv_titlebar);
        titleText.setText("更多门店");
        titleText.setTextSize(20.0f);

        ImageButton imageButtonBack = (ImageButton) findViewById(R.id.ib_back);
        imageButtonBack.setVisibility(View.VISIBLE);
        imageButtonBack.setOnClickListener(this);

		// The cast assumes that the layout's pull-to-refresh view is a swipe list.
		this.listView = ((PullToRefreshSwipeListView) this.pullToRefreshView)
				.getRefreshableView();
        listView.setFooterDividersEnabled(false);

        this.listView.setOnItemClickListener(new ShopItemClickListener(this));
        SwipeMenuCreator creator = new SwipeMenuCreator(this);
        this.listView.setMenuCreator(creator);
        this.listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));

		initListView();
	}

	/**
	 * The listener is registered before startLocation, so updates that arrive after the start
	 * reach onLocationChanged.
	 */
	private void initLocation() {
		locationHelper.setLocationListener(this);
		this.latitude = App.getInstance().latitude;
		this.longitude = App.getInstance().longitude;
		this.city = App.getInstance().cityName;

		locationHelper.startLocation(this);
	}

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finishAnimation();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_more_shop,
				R.layout.title_bar);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling this activity's requests and stopping location means neither a response nor a
		// location update targets the destroyed page.
		ApiClient.getInstance().cancelRequests(this);
		this.locationHelper.stopLocation();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// If the session customer has been cleared, it is rebuilt on resume, because loadData and
		// favorShop read AppSession.customer.
		if (AppSession.customer == null)
			AppSession.init(this);
	}

}
