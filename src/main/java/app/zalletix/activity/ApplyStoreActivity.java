/*
 * Lists stores in a pull-to-refresh list, in one of two modes chosen by the APPLYSTOREBUSINESSTYPE
 * extra. In type 0 it shows the stores a coupon record applies to, fetched through ApiClient with
 * the record id, the customer's shop id and the current coordinates, under a header row. Any other
 * type loads the stores for the businessId extra by posting to a support service through
 * HttpRequester. Both requests report to storeListCallback, which passes the response to the base
 * list's onLoadDataSuccess, and getItemView binds each SubbranchInfoModel row. LocationHelper
 * updates the stored coordinates, and tapping a row opens that store on a map screen.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.base.HttpRequester;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适用门店
 * 
 *
 */
public class ApplyStoreActivity extends BaseListActivity implements View.OnClickListener,
		LocationListener {

	private LayoutInflater inflater;
	private String recordId;
	private double longitude;
	private double latitude;

	boolean firstLoading = true;
	private LocationHelper locationHelper = new LocationHelper();

	/**
	 * 0 selects coupon-store mode. It stays 0 when the activity starts with no extras, and then
	 * recordId stays null.
	 */
	private int businessType = 0;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Uses the adapter index directly; the header offset only matters in onItemClick.
		SubbranchInfoModel subbranchInfoModel = (SubbranchInfoModel) adapter
				.getItem(position);
		
		// Rows are inflated once and then recycled. ViewHolderUtil looks up the child views on the
		// reused row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subbranch_sotre, null);
		}
		TextView nameTextView = (TextView) ViewHolderUtil.get(
				convertView, R.id.subbranch_name_tv);
		TextView addressTextView = (TextView) ViewHolderUtil.get(
				convertView, R.id.subbranch_address_tv);
		TextView distanceTextView = (TextView) ViewHolderUtil.get(
				convertView, R.id.subbranch_distance_tv);
		View lineSplitView = ViewHolderUtil.get(
				convertView, R.id.line_split_view);

		StringUtil.setText(nameTextView, subbranchInfoModel.getStoreName());
		StringUtil.setText(addressTextView,
				subbranchInfoModel.getAddress());

		// The distance string is parsed as a double and formatted for display. An empty or
		// unparsable value leaves the distance view untouched, because the parse error is caught.
		try {
			if (!StringUtil.isEmpty(subbranchInfoModel.getDistance())) {
				distanceTextView.setText(StringUtil.formatDistance(Double
						.parseDouble(subbranchInfoModel.getDistance())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hides the separator only on the last row. For example, with 5 items the row at position
		// 4 has no line.
		if (position == getItemCount() - 1) {
			lineSplitView.setVisibility(View.GONE);
		} else {
			lineSplitView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Only stores the new coordinates. No reload happens here; the next loadData sends them.
	 */
	@Override
	public void onLocationChanged(double latitude, double longitude,
			String address) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	protected void loadData(final boolean firstLoading) {
		this.firstLoading = firstLoading;
		if (AppSession.isLoggedIn()) {
			// Coupon mode sends this activity's coordinates. Business mode reads the App-wide
			// coordinates instead, inside loadStoresByBusiness.
			if (businessType == 0) {
				ApiClient.getInstance().getCouponApplyStores(recordId, AppSession.customer.getStoreInfo().getTmallShopId(),
						longitude, latitude, storeListCallback);
			} else {
				loadStoresByBusiness(getIntent().getExtras().getString(
						"businessId"));
			}
		}

	}

	/**
	 * Shared by both request paths, so both responses must have the shape the base list's parser
	 * expects.
	 */
	private ResultCallBack storeListCallback = new ResultCallBack(this) {

		@Override
		public void onSuccess(final String result) {
			onLoadDataSuccess(result);
		}

	};
	
	private void loadStoresByBusiness(String businessId){
		// The request body carries BusinessId and the App-wide latitude and longitude, converted
		// to strings.
		JSONObject param = new JSONObject();
            try {
			    param.put("BusinessId", businessId);
			    param.put("Longitude", String.valueOf(App.getInstance().longitude));
			    param.put("Latitude", String.valueOf(App.getInstance().latitude));
				new HttpRequester(this)
						.request("http://support.example/easySupport",
								"EasySupport.GetStoreListByBusinessId", param, storeListCallback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Seeds the coordinates from the App-wide values so the first request has a position before
	 * LocationHelper reports. It then starts updates with this activity as the listener.
	 */
	private void initLocation() {
		locationHelper.setLocationListener(this);
		latitude = App.getInstance().latitude;
		longitude = App.getInstance().longitude;
		locationHelper.startLocation(this);
	}

	@Override
	public void initView() {
		super.initView();
		adapter.setModelClass(SubbranchInfoModel.class);
		Bundle bundle = getIntent().getExtras();
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		inflater = LayoutInflater.from(this);
		if(bundle != null){
		businessType = bundle.getInt("APPLYSTOREBUSINESSTYPE");
		
		if (businessType == 0) {
			recordId = getIntent().getStringExtra("recordId");
			titleView.setText("适用门店");
			View headerView = inflater.inflate(R.layout.item_subbranch_sotre_header, null);
			((PullToRefreshListView) pullToRefreshView).getRefreshableView()
			.addHeaderView(headerView);
		}else{
			titleView.setText("全部门店");
		}
        }
		titleView.setTextSize(20);
		findViewById(R.id.left_image_btn).setOnClickListener(this);
		initLocation();
		// Runs after initLocation so that the first load uses the seeded coordinates.
		refresh(true);
		((PullToRefreshListView) pullToRefreshView).getRefreshableView()
				.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click here closes the screen.
		finishAnimation();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_apply_store,
				R.layout.include_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and cancels this activity's pending requests once the screen is
		// gone.
		locationHelper.stopLocation();
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (AppSession.customer == null)
			AppSession.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);

		// With one header, position 1 maps to adapter item 0. Position 0, the header itself, fails
		// the first check and opens nothing.
		int headers = ((ListView) parent).getHeaderViewsCount();
		if (position >= headers && position - headers < adapter.getCount()) {
			SubbranchInfoModel store = (SubbranchInfoModel) adapter
					.getItem(position - headers);
			Intent intent = new Intent();
			intent.setClass(this, SubbranchMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("detail_subbranch_info", store);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
