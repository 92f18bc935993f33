/*
 * Shows the customer's coupons in a pull-to-refresh scroll view that holds a two-page pager of
 * current and history fragments, with a sliding cursor under the tab buttons. The coupon type
 * comes from the launching intent and sets the title, the filter bar's visibility and the type
 * sent to the server; tapping the title opens a filter popup whose listeners receive this
 * activity. Paging uses pageNo and loadMode: initial load and pull-down go to page 1, pull-up
 * advances one page. Each load sends the current state, type, page and a page size of 20 to
 * CouponListCallback. ShareHelper receives onCreate and onNewIntent.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.fragment.CurrentCouponFragment;
import com.android.laidianyi.fragment.HistoryCouponFragment;
import com.android.laidianyi.widget.AutoHeightViewPager;
import com.etsy.android.grid.StickyScrollView;
import com.u1city.module.common.AppLogger;
import com.u1city.module.pulltorefresh.OnRefreshListener2;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshStickyScrollView;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVouchersActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener2
{
	public String TAG=NewVouchersActivity.class.getSimpleName();	
	/**
	 * Pages in tab order: index 0 is current, 1 is history, matching the positions given to
	 * CouponTabClickListener.
	 */
	ArrayList fragments=new ArrayList();
	String[] tabTitles={"当前","历史"};
	ShareHelper pageHelper=new ShareHelper(this);
	protected RadioGroup tabGroup;
	protected RadioButton currentRadio;
	protected RadioButton historyRadio;
	protected ImageView cursorView;
	int lastPosition=0;
	AutoHeightViewPager viewPager;
	/**
	 * Cursor width in pixels, and the left offset that centres the cursor within one half of the
	 * screen.
	 */
	int cursorWidth;
	int cursorOffset;
	private CouponPagerAdapter pagerAdapter;
	private CurrentCouponFragment currentFragment;
	private HistoryCouponFragment historyFragment;
	private int pageLimit = 20;
	int pageNo = 1;
	int pageSize;
	/**
	 * Set to 1 by the initial load and pull-down, and to 2 by pull-up; 0 before the first load.
	 */
	int loadMode = 0;
	List dataList = new ArrayList();
	boolean loading = false;
	int state = 0;
	/**
	 * Both switches handle only 0, 1, 3, 4 and 5; any other value leaves the title text unset and
	 * no filter option selected.
	 */
	int couponType;
	private boolean firstLoad = true;
	TextView titleView;
	RelativeLayout filterLayout;
	PullToRefreshStickyScrollView refreshLayout;
	
	/**
	 * Mode BOTH enables pull-down and pull-up, and both are reported to this activity. The labels
	 * for the top and bottom ends are set through separate proxies.
	 */
	private void initRefreshLayout()
	{
		refreshLayout = (PullToRefreshStickyScrollView) findViewById(R.id.refreshScrollView);
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		final StickyScrollView stickyScrollView = refreshLayout.getRefreshableView();
		stickyScrollView.smoothScrollTo(0, 0);

		// Formatted once, so the pull label shows when the screen was set up, not when it was last
		// refreshed.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("向下拉动可以刷新");
		refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(label);
		refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		refreshLayout.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载更多");
		refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(label);
		refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新");

		refreshLayout.setOnRefreshListener(this);
	}
	
	private void showTipDialog()
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(NewVouchersActivity.this).create();
		alertDialog.show();
		// The layout is replaced after show(), once the dialog's window has been created.
		alertDialog.getWindow().setContentView(R.layout.coupon_instruction_dialog);
		
		alertDialog.getWindow().findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Builds a full-screen popup under the title with a new view each time. A non-null background
	 * plus outside-touchable and focusable let outside touches and the back key dismiss it; a tap
	 * on the parent layout dismisses it too. The option matching couponType starts selected.
	 */
	private void showFilterPopup()
	{
		View contentView = LayoutInflater.from(this).inflate(R.layout.coupon_filter_popup_window, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Dropped 12 pixels below the title.
		popupWindow.showAsDropDown(titleView, 0, 12);
		
		LinearLayout allTypeLayout = (LinearLayout) contentView.findViewById(R.id.allTypeLayout);
		
		LinearLayout cashCouponLayout = (LinearLayout) contentView.findViewById(R.id.cashCouponLayout);
		LinearLayout discountLayout = (LinearLayout) contentView.findViewById(R.id.discountLayout);
		LinearLayout giftCouponLayout = (LinearLayout) contentView.findViewById(R.id.giftCouponLayout);
		LinearLayout welfareCouponLayout = (LinearLayout) contentView.findViewById(R.id.welfareCouponLayout);
		
		final TextView tvAllType = (TextView) contentView.findViewById(R.id.tvAllType);
		final TextView tvCashCoupon = (TextView) contentView.findViewById(R.id.tvCashCoupon);
		final TextView tvDiscount = (TextView) contentView.findViewById(R.id.tvDiscount);
		final TextView tvGiftCoupon = (TextView) contentView.findViewById(R.id.tvGiftCoupon);
		final TextView tvWelfareCoupon = (TextView) contentView.findViewById(R.id.tvWelfareCoupon);
		
		switch(couponType)
		{
	   	 case 0:
	   		tvAllType.setSelected(true);
	   		break;
	   	 case 1:
	   		tvCashCoupon.setSelected(true);
	   		break;
	   	 case 3:
	   		tvDiscount.setSelected(true);
	   		break;
	   	 case 4:
	   		tvGiftCoupon.setSelected(true);
	   		break;
	   	 case 5:
	   		tvWelfareCoupon.setSelected(true);
	   		break;   		 
		}
		
		LinearLayout parentLayout = (LinearLayout) contentView.findViewById(R.id.parentLayout);
		parentLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
			}			
		});
		
		// Only the all-types listener receives tvAllType; each of the others gets the four typed
		// views and the popup.
		allTypeLayout.setOnClickListener(new AllCouponFilterListener(this, tvAllType, tvCashCoupon, tvDiscount,
				tvGiftCoupon, tvWelfareCoupon, popupWindow));
		
		cashCouponLayout.setOnClickListener(new CashCouponFilterListener(this, tvCashCoupon, tvDiscount,
				tvGiftCoupon, tvWelfareCoupon, popupWindow));
		
		discountLayout.setOnClickListener(new DiscountCouponFilterListener(this, tvCashCoupon, tvDiscount,
				tvGiftCoupon, tvWelfareCoupon, popupWindow));
		
		giftCouponLayout.setOnClickListener(new GiftCouponFilterListener(this, tvCashCoupon, tvDiscount,
				tvGiftCoupon, tvWelfareCoupon, popupWindow));

		welfareCouponLayout.setOnClickListener(new WelfareCouponFilterListener(this, tvCashCoupon, tvDiscount,
				tvGiftCoupon, tvWelfareCoupon, popupWindow));
	}

	/**
	 * The help button opens the page with type "4", and the title opens the filter popup.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backImageButton:
			finishAnimation();
			break;
		case R.id.cardDoubtImageView:
			showTipDialog();
			break;	
		case R.id.moreButton:
		{
			Intent intent = new Intent(this, H5DetailActivity.class);
			intent.putExtra("type", "4");
			startActivity(intent, false);
		}
			break;
		case R.id.titleTextView:
			showFilterPopup();
			break;			
		}
	}

	/**
	 * Reads the fields at call time, so callers must set pageNo and loadMode first.
	 */
	private void loadVouchers()
	{
		ApiClient.getInstance().getCouponList(AppSession.customer.getCustomerId() + "", state, couponType, pageNo, pageLimit,
				new CouponListCallback(this, this));
	}
	
	public ShareHelper getPageHelper()
	{
		return pageHelper;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		pageNo = 1;
		loadMode = 1;
		loadVouchers();
	}

	public void showFuDialog()
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(NewVouchersActivity.this).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.dialog_coupon_fu_instruction);
		alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		alertDialog.getWindow().findViewById(R.id.dialog_instruction_surebtn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * Moves to the next page before requesting it.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		pageNo++;
		loadMode = 2;
		loadVouchers();
	}

	@Override
	public void initData()
	{
		super.initData();
		pageNo = 1;
		loadMode = 1;
		loadVouchers();
	}

	@Override
	public void initView()
	{
		super.initView();
		
		TextView instructionButton = (TextView) findViewById(R.id.moreButton);
		instructionButton.setVisibility(View.VISIBLE);
		instructionButton.setBackgroundResource(R.drawable.ic_help_txt);
		instructionButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleTextView);
		filterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
		findViewById(R.id.cardDoubtImageView).setOnClickListener(this);
		// Read from the "CouponType" extra; defaults to 0, the "全部" case.
		couponType = getIntent().getIntExtra("CouponType", 0);
		switch(couponType)
		{
		case 0:
		   	 titleView.setText("全部");
		   	 filterLayout.setVisibility(View.GONE);
		   	 break;
		case 1:
	   		titleView.setText("代金券");
	   		filterLayout.setVisibility(View.GONE);
	   		break;
		case 3:
	   		titleView.setText("优惠券");
	   		filterLayout.setVisibility(View.GONE);
	   		break;
		case 4:
	   		titleView.setText("礼品券");
	   		filterLayout.setVisibility(View.GONE);
	   		break;
		case 5:
	   		titleView.setText("福利券");
	   		filterLayout.setVisibility(View.VISIBLE);
	   		boolean isFirstShowFuOverView = PreferenceUtil.getBoolean(this, "isFirstShowFuOverView");
	   		AppLogger.debug(TAG,  "isFirstShowFuOverView" + isFirstShowFuOverView);
	   		// A boolean turned into a string is never empty, so only the flag decides: the dialog
	   		// shows exactly when the flag reads false.
	   		if(!StringUtil.isEmpty(isFirstShowFuOverView+"") && !isFirstShowFuOverView){
	   			showFuDialog();
	   		}
	   		break;   		 
		}
		Drawable drawable = getResources().getDrawable(R.drawable.mine_coupon_down_arrow);
		// The bounds must be set, because setCompoundDrawables draws using the drawable's own
		// bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setTextSize(20);
		titleView.setOnClickListener(this);

		((ImageButton) findViewById(R.id.backImageButton)).setOnClickListener(this);

		initRefreshLayout();
		
		viewPager=(AutoHeightViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(false);
		currentFragment=new CurrentCouponFragment();
		historyFragment=new HistoryCouponFragment();
		fragments.add(currentFragment);
		fragments.add(historyFragment);
		// The fragment list is filled before the adapter is attached.
		pagerAdapter=new CouponPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);			
		
		tabGroup=(RadioGroup) findViewById(R.id.tabRadioGroup);
		currentRadio=(RadioButton) findViewById(R.id.currentRadio);
		historyRadio=(RadioButton) findViewById(R.id.historyRadio);
		currentRadio.setOnClickListener(new CouponTabClickListener(this, 0));
		historyRadio.setOnClickListener(new CouponTabClickListener(this, 1));
		
		cursorView=(ImageView) findViewById(R.id.cursorView);
		cursorWidth=160;
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor in half the screen width: on a 1080-pixel-wide screen, (540 − 160) /
		// 2 = 190.
		cursorOffset=((dm.widthPixels/2)-cursorWidth)/2;
		
		Matrix matrix=new Matrix();
		// The translation puts the cursor under the first tab at start.
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
		
		// The listener is attached afterwards, so this initial selection does not reach it.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new CouponPageChangeListener(this));				
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Runs before super.onCreate.
		pageHelper.onCreate(savedInstanceState,1);
		super.onCreate(savedInstanceState, R.layout.coupon_new, R.layout.title_bar);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Only ShareHelper sees the new intent; couponType is not read again.
		pageHelper.onNewIntent(intent);	
	}
}
