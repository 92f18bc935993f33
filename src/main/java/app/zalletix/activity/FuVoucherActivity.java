/*
 * Shows a two-tab voucher screen: initView builds a current and a history fragment, hands them to
 * a ViewPager through FuVoucherPagerAdapter, binds each radio tab to a page index and listens for
 * page changes. A cursor image under the tabs is shifted by a matrix so it sits centred in the
 * first half of the screen. Any result returned to the activity refreshes both fragments. The
 * title bar's right button opens H5DetailActivity with type 4. The ShareHelper receives the saved
 * state in onCreate and each new intent in onNewIntent.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.fragment.CurrentVouchersFragment;
import com.android.laidianyi.fragment.HistoryVouchersFragment;

import java.util.ArrayList;

public class FuVoucherActivity extends BaseActivity implements View.OnClickListener
{
	protected RadioGroup tabGroup;
	protected RadioButton firstTabButton;
	protected RadioButton secondTabButton;
	protected ImageView cursorImage;
	ViewPager viewPager;

	private FuVoucherPagerAdapter pagerAdapter;
	int tabIndex;
	int cursorWidth;
	int cursorOffset;

	ArrayList fragments = new ArrayList();

	String[] titles = new String[] { "当前", "历史" };
	private CurrentVouchersFragment currentVoucherFragment;
	private HistoryVouchersFragment historyVoucherFragment;

	/**
	 * Created at field initialisation with this, so it already exists when onCreate hands it the
	 * saved state.
	 */
	private ShareHelper activityHelper = new ShareHelper(this);

	public ShareHelper getHelper()
	{
		return activityHelper;
	}

	int pageIndex = 0;

	/** 初始化控件 */
	@Override
	public void initView()
	{
		super.initView();

		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.btn_double_blue);
		rightBtn.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("福利券");
		titleView.setTextSize(20);

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		currentVoucherFragment = new CurrentVouchersFragment();
		historyVoucherFragment = new HistoryVouchersFragment();

		// Order matters: index 0 is the current fragment and index 1 the history one, matching the
		// indices given to the two tab listeners below.
		fragments.add(currentVoucherFragment);
		fragments.add(historyVoucherFragment);

		pagerAdapter = new FuVoucherPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
		firstTabButton = (RadioButton) findViewById(R.id.firstTabButton);
		secondTabButton = (RadioButton) findViewById(R.id.secondTabButton);
		firstTabButton.setOnClickListener(new FuVoucherTabClickListener(this,0));
		secondTabButton.setOnClickListener(new FuVoucherTabClickListener(this,1));

		cursorImage = (ImageView) findViewById(R.id.cursorImage);

		// The cursor width is a fixed 160 pixels and is not scaled by screen density.
		cursorWidth = 160;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Centres the cursor within the first tab's half of the screen: on a 1080-pixel-wide
		// display (540 - 160) / 2 = 190, so the cursor starts 190 pixels from the left edge; a
		// screen narrower than 320 pixels gives a negative offset.
		cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);

		cursorImage.setImageMatrix(matrix);
		viewPager.setCurrentItem(0);

		// Page 0 is selected before this listener is attached, so that initial selection is not
		// reported to it.
		viewPager.setOnPageChangeListener(new FuVoucherPageChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Both fragments are refreshed whatever the request or result code; they are created in
		// initView, so this relies on initView having run.
		currentVoucherFragment.refresh(true);
		historyVoucherFragment.refresh(true);
	}

	/** 创建Activity时所调用的方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The helper receives the saved state before the base class builds the screen from the
		// content and title bar layouts.
		activityHelper.onCreate(savedInstanceState, 1);
		super.onCreate(savedInstanceState, R.layout.activity_fuvoucher,
				R.layout.title_bar_common);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		activityHelper.onNewIntent(intent);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.backButton:
			finishAnimation();
			break;
		case R.id.rightBtn:
			Intent intent = new Intent(this, H5DetailActivity.class);
			// Type 4 selects one of the fixed addresses in H5DetailActivity.loadPage.
			intent.putExtra("type", "4");
			startActivity(intent, false);
			break;
		}
	}

}
