/*
 * Shows a paged, pull-to-refresh list of branch stores with their picture, address, distance and a
 * sale badge. The location starts from the app-wide last known values, and LocationHelper
 * callbacks keep it current. Pages are requested only while the customer is logged in. Tapping a
 * row opens SubbranchInfoActivity with that row's model. On destroy, pending requests are
 * cancelled and location updates stop.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.android.laidianyi.model.SubbranchInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

public class MoreSubbranchActivity extends BaseListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LocationListener {

	private double longitude = 0.0D;
	private double latitude = 0.0D;
	private String city;
	private LocationHelper locationHelper = new LocationHelper();
	/**
	 * Display options for the branch images, built around the default_subbranch_image drawable.
	 */
	private DisplayImageOptions imageOptions = ImageOptionsFactory
			.create(R.drawable.default_subbranch_image);

	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.item_subbranch, null);
		}

		ImageView headImg = (ImageView) ViewHolderUtil.get(view, R.id.iv_subbranch_image);
		TextView subbranchshopName = (TextView) ViewHolderUtil.get(view, R.id.tv_subbranch_name);
		TextView address = (TextView) ViewHolderUtil.get(view, R.id.tv_subbranch_address);
		TextView distance = (TextView) ViewHolderUtil.get(view, R.id.tv_subbranch_distance);
		TextView seal = (TextView) ViewHolderUtil.get(view, R.id.tv_subbranch_seal);

		SubbranchInfoModel subbranchInfoModel = (SubbranchInfoModel) adapter.getModels()
				.get(position);
		// Only the first picture URL is shown. For a null or empty array, null is passed, so the
		// loader still replaces whatever image a recycled row held.
		if ((subbranchInfoModel.getPicUrl() != null) && (subbranchInfoModel.getPicUrl().length > 0)) {
			ImageLoader.getInstance().displayImage(subbranchInfoModel.getPicUrl()[0],
					headImg, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, headImg, imageOptions);
		}
		// The sale badge is shown only when the branch has a sale activity.
		if (subbranchInfoModel.getSaleActivity() != null)
			seal.setVisibility(View.VISIBLE);
		else {
			seal.setVisibility(View.GONE);
		}
		
		subbranchshopName.setText(subbranchInfoModel.getStoreName());
		address.setText(subbranchInfoModel.getAddress());
		// The distance arrives as a string; a non-numeric value such as "abc" is caught, and the
		// row shows distance 0 with the city.
		try {
			StringUtil.setDistance(distance,Double.parseDouble(subbranchInfoModel.getDistance()), subbranchInfoModel.getCity());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			StringUtil.setDistance(distance, 0, subbranchInfoModel.getCity());
		}
		return view;
	}

	@Override
	public void onLocationChanged(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	@Override
	protected void loadData(boolean isRefresh) {
		// With no logged-in customer, no request is made.
		if (AppSession.isLoggedIn())
			ApiClient.getInstance().getMoreSubbranches(AppSession.customer.getStoreInfo().getBusinessId(),
					"" + this.longitude, ""+this.latitude,
					this.city, this.pageIndex, new LoadSubbranchCallback(
							this, this, isRefresh));
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initView() {
		super.initView();
		TextView titleText = (TextView) findViewById(R.id.tv_titlebar);
		titleText.setText("更多分店");
		titleText.setTextSize(20.0f);

		ImageButton imageButtonBack = (ImageButton) findViewById(R.id.ib_back);
		imageButtonBack.setVisibility(View.VISIBLE);
		imageButtonBack.setOnClickListener(this);

		initListView();
		locationHelper.setLocationListener(this);
		// The app-wide last known coordinates and city are used until the first location callback
		// arrives.
		this.latitude = App.getInstance().latitude;
		this.longitude = App.getInstance().longitude;
		this.city = App.getInstance().cityName;

		locationHelper.startLocation(this);
		((PullToRefreshListView) this.pullToRefreshView).setOnItemClickListener(this);
		((PullToRefreshListView) this.pullToRefreshView).getRefreshableView().setFooterDividersEnabled(false);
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
		super.onCreate(savedInstanceState, R.layout.activity_sub_shop,
				R.layout.title_bar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
		this.locationHelper.stopLocation();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions run one ahead of model indices. With 5 models, position 5 opens index 4,
		// and position 6 is ignored.
		if (adapter.getCount() > position - 1) {
			SubbranchInfoModel subbranchInfoModel = (SubbranchInfoModel) adapter
					.getModels().get(position - 1);

			Intent intent = new Intent();
			intent.setClass(this, SubbranchInfoActivity.class);
			Bundle bundle = new Bundle();
			// The whole model is passed as a serializable extra under "subbranchInfo".
			bundle.putSerializable("subbranchInfo", subbranchInfoModel);
			intent.putExtras(bundle);
			startActivity(intent);
		}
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

		// If the session customer has been cleared, it is rebuilt on resume, because loadData
		// reads AppSession.customer.
		if (AppSession.customer == null)
			AppSession.init(this);
	}
}
