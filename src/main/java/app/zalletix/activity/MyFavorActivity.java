/*
 * Shows the customer's favourites in a grid, requested in pages of 20, with rows drawn by
 * FavorAdapter in favour mode. A broadcast with the favour refresh action reloads the list. It
 * does so only if the page has been paused since its last resume, or if the list is empty.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.adapter.FavorAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.DimensUtil;
import com.umeng.analytics.MobclickAgent;

public class MyFavorActivity extends BaseListActivity implements
		View.OnClickListener {

	/**
	 * True from onPause until the next onResume.
	 */
	private boolean needsRefresh = false;

	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		// Rows come from the FavorAdapter set in initView, not from this method.
		return null;
	}

	@Override
	protected void loadData(boolean isRefresh) {
		// The page size is fixed at "20", and the customer id and page index are sent as strings.
		ApiClient.getInstance().getFavorList(
				"" + AppSession.customer.getCustomerId(), "" + this.pageIndex, "20",
				new LoadFavorCallback(this, this, isRefresh));
	}

	@Override
	public void initView() {
		super.initView();
		TextView textViewCenterTitle = (TextView) findViewById(R.id.tv_titlebar);
		textViewCenterTitle.setText("我的喜欢");
		textViewCenterTitle.setTextSize(20.0f);

		ImageButton imageButtonBack = (ImageButton) findViewById(R.id.ib_back);
		imageButtonBack.setOnClickListener(this);

		// This replaces the base adapter, and favour mode is switched on before the adapter is
		// attached to the grid.
		adapter = new FavorAdapter(this);
		((FavorAdapter) adapter).setFavorMode(true);

		// A blank header 2dp tall adds a gap above the first row of the grid.
		View headerView = new View(this);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DimensUtil.dpToPx(this, 2.0F)));
		((PullToRefreshHeadableGridView) this.pullToRefreshView)
				.getRefreshableView().addHeaderView(headerView);
		((PullToRefreshHeadableGridView) this.pullToRefreshView).setAdapter(adapter);

		this.setEmptyHint(R.array.empty_hint_favor);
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
		super.onCreate(savedInstanceState, R.layout.activity_myfavors,
				R.layout.title_bar);
		// The registered action is what makes onReceiveBroadCast run.
		setIntentFilter(new IntentFilter("ACTION_REFRESH_FAVOR_NUM"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// Set on pause, so a broadcast that arrives before the next resume triggers a reload.
		this.needsRefresh = true;
	}

	// 页面曾离开过或列表为空时才重新加载
	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		if ((this.needsRefresh) || (this.adapter.getCount() == 0))
			refresh(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared on resume, so while the page stays in front, broadcasts reload only an empty
		// list.
		this.needsRefresh = false;

		MobclickAgent.onResume(this);

		if (AppSession.customer == null)
			AppSession.init(this);
	}
}
