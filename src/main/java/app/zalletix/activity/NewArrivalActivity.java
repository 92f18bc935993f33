/*
 * Shows new products in a pull-to-refresh staggered grid. loadData requests the page at the
 * inherited pageIndex and passes the refresh flag to NewArrivalCallback. initView attaches a
 * ProductGridAdapter with labels and prices hidden to the grid taken from the inherited
 * pull-to-refresh view.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.laidianyi.adapter.ProductGridAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Staggered grid of new products loaded page by page through BaseListActivity. Rows are drawn
 * by ProductGridAdapter, so getItemView is never needed here.
 */
public class NewArrivalActivity extends BaseListActivity implements
		View.OnClickListener {

	private StaggeredGridView gridView;

	private DisplayImageOptions loadingOptions = ImageOptionsFactory
			.create(R.drawable.list_default_image);
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * isRefresh goes to the callback, so it can tell a reload from a further page; the shop id
	 * comes from the session's store info.
	 */
	@Override
	protected void loadData(final boolean isRefresh) {
		ApiClient.getInstance().getNewArrivalList(
				AppSession.customer.getCustomerId(),
				AppSession.customer.getStoreInfo().getTmallShopId(), pageIndex,
				new NewArrivalCallback(NewArrivalActivity.this, NewArrivalActivity.this, isRefresh));
	}
	
	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void initView() {
		super.initView();
		
		TextView titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText("新品上市");

		findViewById(R.id.backImageButton).setOnClickListener(this);// 返回

		gridView = ((PullToRefreshStaggeredGridView) pullToRefreshView)
				.getRefreshableView();

		// The adapter is stored in the inherited field so base-class paging can reach it, and it
		// starts with an empty list before the first page arrives.
		adapter = new ProductGridAdapter(NewArrivalActivity.this);
		((ProductGridAdapter) adapter).setShowLabel(false);
		((ProductGridAdapter) adapter).setShowPrice(false);
		ArrayList productList = new ArrayList();
		adapter.setModels(productList);
		gridView.setAdapter(adapter);
	}

	/**
	 * Only the back button is registered with this listener, so every click closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finishAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.new_arrival,
				R.layout.title_bar_white);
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
		// loadData dereferences AppSession.customer, so the session is re-initialised here if
		// customer is null.
		if (AppSession.customer == null) {
			AppSession.init(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending ApiClient requests tied to this activity.
		ApiClient.getInstance().cancelRequests(NewArrivalActivity.this);
	}
}
