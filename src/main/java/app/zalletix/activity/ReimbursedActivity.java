/*
 * Shows two tabbed, paged lists of a customer's return and refund records. Each list has its own
 * pull-to-refresh controller, adapter and list helper. initView wires the tabs, builds both lists
 * with a page size of 10, then shows only the first container. Switching tabs only restyles the
 * tabs and swaps container visibility, without loading anything. Lists reload from two sources:
 * activity results (code 1 reloads the second list, 9 the first) and three broadcast actions
 * registered in onCreate.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.adapter.RefundListAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.ListHelper;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class ReimbursedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Selected tab index, 0 or 1; onClick sets it just before passing it to switchTab.
	 */
	int currentTab;
	private PullToRefreshListView firstListView;
	private PullToRefreshListView secondListView;
	PullToRefreshController firstRefresher;
	PullToRefreshController secondRefresher;
	ListHelper firstListHelper;
	ListHelper secondListHelper;

	private TextView tabFirst;
	private TextView tabSecond;

	private LinearLayout firstContainer;
	private LinearLayout secondContainer;

	/**
	 * Created once per activity and handed to both adapters, so item clicks in either list reach
	 * the same ReimbursedClickListener.
	 */
	private View.OnClickListener itemListener = new ReimbursedClickListener(this);

	private void initLists() {
		firstListView = (PullToRefreshListView) findViewById(R.id.listview);
		secondListView = (PullToRefreshListView) findViewById(R.id.listview2);

		firstContainer = (LinearLayout) findViewById(R.id.first_container);
		secondContainer = (LinearLayout) findViewById(R.id.second_container);

		// The two adapters differ only in the trailing argument, 0 here and 1 for the second list.
		RefundListAdapter firstAdapter = new RefundListAdapter(this, itemListener, 0);
		firstRefresher = new PullToRefreshController(this, firstListView);
		firstRefresher.setFooterLayout(R.layout.list_footer_loading);
		firstRefresher.setAdapter(firstAdapter);

		// Each controller gets its own ListHelper, so the two lists are never driven through a
		// shared helper.
		firstListHelper = new ListHelper(this);
		firstListHelper.attach(firstRefresher);

		RefundListAdapter secondAdapter = new RefundListAdapter(this, itemListener, 1);
		secondRefresher = new PullToRefreshController(this, secondListView);
		secondRefresher.setFooterLayout(R.layout.list_footer_loading);
		secondRefresher.setAdapter(secondAdapter);

		secondListHelper = new ListHelper(this);
		secondListHelper.attach(secondRefresher);

		// Both containers start with the same empty-state picture and text, set before any load
		// listener is attached.
		showEmptyView(firstContainer);
		showEmptyView(secondContainer);
	}

	/**
	 * Only indexes 0 and 1 restyle anything. The chosen tab gets white text and an "up" drawable,
	 * and the other gets gray text and a "down" drawable. Any other index leaves both tabs
	 * unchanged.
	 */
	private void switchTab(int index){
		if(index == 0){
			tabFirst.setTextColor(Color.WHITE);
			tabFirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_btn_left_up));
			tabSecond.setTextColor(Color.parseColor("#7b7b7b"));
			tabSecond.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_btn_right_down));
		}else if(index == 1){
			tabFirst.setTextColor(Color.parseColor("#7b7b7b"));
			tabFirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_btn_left_down));
			tabSecond.setTextColor(Color.WHITE);
			tabSecond.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_btn_right_up));
		}
	}

	/**
	 * The views are looked up inside the given container, so each container must hold its own
	 * views with the ids empty_iv and empty_text.
	 */
	private void showEmptyView(LinearLayout layout){
		ImageView imageView = (ImageView)layout.findViewById(R.id.empty_iv);
		imageView.setImageResource(R.drawable.emptyview_mhq);
		TextView textView = (TextView)layout.findViewById(R.id.empty_text);
		//  您还没有相关订单
		textView.setText("您还没有相关订单");
	}

	private void setupFirstList() {
		firstRefresher.setPageSize(10);
		// Load requests for the first list go through ReturnListLoadListener; the second list uses
		// RefundListLoadListener.
		firstRefresher.setOnLoadListener(new ReturnListLoadListener(this));
	}

	private void setupSecondList() {
		secondRefresher.setPageSize(10);
		secondRefresher.setOnLoadListener(new RefundListLoadListener(this));
	}

	private void initTabs() {
		findViewById(R.id.title_back_btn).setOnClickListener(this);
        LinearLayout tabContainer = (LinearLayout) findViewById(R.id.tab_layout_container);
		tabFirst = (TextView) findViewById(R.id.tab_triggertext1);
		tabFirst.setOnClickListener(this);
		tabSecond = (TextView) findViewById(R.id.tab_triggertext2);
		tabSecond.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Order matters: initTabs and initLists assign the tab views, refreshers and containers
		// that setupFirstList, setupSecondList and the visibility calls then use.
		super.initView();
		initTabs();
		initLists();
		setupFirstList();
		setupSecondList();
		firstContainer.setVisibility(View.VISIBLE);
		secondContainer.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, and the request code is ignored. Codes other than 1 and
		// 9 reload nothing.
		if (resultCode == 1) {
			secondRefresher.refresh(true);
		}else if(resultCode == 9){
			firstRefresher.refresh(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_btn:
				finishAnimation();
				break;
			case R.id.tab_triggertext1:
				currentTab = 0;
				switchTab(currentTab);
				firstContainer.setVisibility(View.VISIBLE);
				secondContainer.setVisibility(View.GONE);
				break;
			case R.id.tab_triggertext2:
				currentTab = 1;
				switchTab(currentTab);
				firstContainer.setVisibility(View.GONE);
				secondContainer.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle, R.layout.activity_reimbursed, R.layout.title_bar_reimbursed_tabs);
		IntentFilter intentFilter = new IntentFilter("REFUND_ACCOUNT_UPDATE_SUCCESS");
		intentFilter.addAction("REFRESH_RETURN_GOODS_DETAIL");
		intentFilter.addAction("REFRESH_REFUND_DETAIL");
		// The same three actions are matched one by one in onReceiveBroadCast.
		setIntentFilter(intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending API requests tagged with this activity, so no response arrives for a
		// destroyed screen.
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		// An account update reloads both lists, while each detail action reloads only the list it
		// belongs to.
		if (action.equals("REFUND_ACCOUNT_UPDATE_SUCCESS")) {
			firstRefresher.refresh(true);
			secondRefresher.refresh(true);
		}else if (action.equals("REFRESH_RETURN_GOODS_DETAIL")) {
			firstRefresher.refresh(true);
		}else if (action.equals("REFRESH_REFUND_DETAIL")) {
			secondRefresher.refresh(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Rebuilds the session when its customer is null.
		if (AppSession.customer == null) {
			AppSession.init(this);
		}
	}

}
