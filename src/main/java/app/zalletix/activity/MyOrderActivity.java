/*
 * Shows orders under two title tabs: online orders, and store purchases. Online orders are in a
 * view pager with a sliding tab strip and MyOrderPagerAdapter. Store purchases are in a
 * pull-to-refresh list run by PullToRefreshController with MyOrderStoreAdapter and
 * MyOrderLoadListener. updateTabStyle swaps which of the two is visible and restyles both tabs.
 * initView builds the tabs, list and pager first, then applies the "order_type" extra, and
 * registers for "ACTION_CHANGE_ORDER_TAB" broadcasts that move the pager page.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.widget.PagerSlidingTabStrip;

import app.zalletix.R;

public class MyOrderActivity extends BaseActivity {
	private TextView onlineTab;
	private TextView storeTab;
	PullToRefreshListView listView;
	View headerView;
	PullToRefreshController refreshHelper; // 列表刷新插件

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
    private LinearLayout storeLayout;

	/**
	 * Parallel arrays of four order statuses. The title count also bounds the pager page accepted
	 * from broadcasts.
	 */
	String[] statusTitles = new String[]{"全部","待付款","待发货","已发货"};
	int[] statusValues = new int[]{0, 1, 3, 5};

	boolean isLoading;
	TextView emptyText;
	/**
	 * Built when the activity is constructed and passed this activity twice.
	 */
	ResultCallBack storeOrderCallback = new MyOrderCallback(this, this);


	private void initListView() {
        storeLayout = (LinearLayout) findViewById(R.id.storeLayout);
		listView = (PullToRefreshListView) findViewById(R.id.store_list_view);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.tab_master_proudcts, null);
		ListView refListView = listView.getRefreshableView();
		refListView.addHeaderView(headerView);
		
		// The controller wraps the list, supplies the empty layout, the adapter and the load
		// listener, so loading the list goes through it.
		refreshHelper = new PullToRefreshController(this, listView);
		refreshHelper.setEmptyLayout(R.layout.list_empty_view);
		refreshHelper.setAdapter(new MyOrderStoreAdapter(this, this));

		refreshHelper.setOnLoadListener(new MyOrderLoadListener(this));

		emptyText = (TextView) headerView.findViewById(R.id.emptyText);
	}
	

	/**
	 * One listener serves both tabs and the back image, so it must tell them apart by the clicked
	 * view.
	 */
	private View.OnClickListener tabClickListener = new MyOrderTabClickListener(this);

	/**
	 * Position 1 shows the store list and any other value shows the online pager. It uses the
	 * tabs, strip, pager and store layout, so it needs initTabs, initListView and initViewPager to
	 * have run.
	 */
	final void updateTabStyle(int pos) {
		if (pos == 1) {
			tabStrip.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
            storeLayout.setVisibility(View.VISIBLE);
			onlineTab.setBackgroundResource(R.drawable.tab_left_normal);
			onlineTab.setTextColor(0xFF7B7B7B);
			storeTab.setBackgroundResource(R.drawable.tab_right_selected);
			storeTab.setTextColor(0xFFFFFFFF);
		} else {
			tabStrip.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.GONE);
			onlineTab.setBackgroundResource(R.drawable.tab_left_selected);
			onlineTab.setTextColor(0xFFFFFFFF);
			storeTab.setBackgroundResource(R.drawable.tab_right_normal);
			storeTab.setTextColor(0xFF7B7B7B);
		}
	}

    private void showEmptyState() {
        ((ImageView) findViewById(R.id.placeholder_image)).setImageResource(R.drawable.image_empty);
        ((TextView) findViewById(R.id.placeholder_text)).setText("您还没有门店消费记录");
    }

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.order_view_pager);
		MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding_strip);
		tabStrip.setViewPager(viewPager);
		// Defaults to page 0 when the extra is missing.
		int currentTab = this.getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0);
		viewPager.setCurrentItem(currentTab);
	}

    private void initTabs() {
        onlineTab = (TextView) findViewById(R.id.onlineTab);
		onlineTab.setText("线上订单");
		onlineTab.setOnClickListener(tabClickListener);
		storeTab = (TextView) findViewById(R.id.storeTab);
		storeTab.setText("门店消费");

        storeTab.setOnClickListener(tabClickListener);
        findViewById(R.id.backImageButton).setOnClickListener(tabClickListener);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_order, R.layout.title_bar_order_tabs);
	}

	@Override
	public void initView() {
		super.initView();
        initTabs();

		initListView();
		initViewPager();
        showEmptyState();

		// A missing extra gives 0, which opens the online-orders tab.
		int orderType = getIntent().getIntExtra("order_type",0);
		updateTabStyle(orderType);

		setIntentFilter(new IntentFilter("ACTION_CHANGE_ORDER_TAB"));


	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		if ("ACTION_CHANGE_ORDER_TAB".equals(intent.getAction())) {
			int tabId = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
			// Only page ids 0 to 3 move the pager. The -1 returned for a missing extra is ignored.
			if (tabId >= 0 && tabId < statusTitles.length) {
				viewPager.setCurrentItem(tabId);
			}
		}
	}
}
