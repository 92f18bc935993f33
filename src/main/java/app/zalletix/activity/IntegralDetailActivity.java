/*
 * Shows income and expense records in two tabs: initView creates the two fragments, hands them to
 * a ViewPager through IntegralPagerAdapter, binds each radio tab to a page index and listens for
 * page changes. A 160-pixel cursor image is placed by a matrix so it sits centred in the first
 * half of the screen. The title bar's back button finishes the screen with the base class's
 * animation.
 */
package app.zalletix.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.fragment.IntegralExpenseFragment;
import com.android.laidianyi.fragment.IntegralIncomeFragment;

import java.util.ArrayList;

public class IntegralDetailActivity extends BaseActivity implements
		View.OnClickListener
{
	protected RadioGroup tabGroup;
	protected RadioButton firstTabButton;
	protected RadioButton secondTabButton;
	protected FragmentManager fragmentManager;
	protected FragmentTransaction fragmentTransaction;
	protected ImageView cursorImage;
	ViewPager viewPager;

	private IntegralPagerAdapter pagerAdapter;
	private ImageButton backButton;
	private TextView titleView;
	int tabIndex;
	int cursorWidth;
	int cursorOffset;

	ArrayList fragments = new ArrayList();

	/**
	 * Indexed like the fragments list: index 0 is the income tab and index 1 the expense tab.
	 */
	String[] titles = new String[] { "积分收入", "积分支出" };
	private IntegralIncomeFragment incomeFragment;
	private IntegralExpenseFragment expenseFragment;

	@Override
	public void initView()
	{
		super.initView();

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.integral_title);
		titleView.setTextSize(20);

		viewPager = (ViewPager) findViewById(R.id.integralViewPager);

		incomeFragment = new IntegralIncomeFragment();
		expenseFragment = new IntegralExpenseFragment();

		// Index order must match the tab listeners: 0 for the income fragment on the first tab, 1
		// for the expense fragment on the second.
		fragments.add(incomeFragment);
		fragments.add(expenseFragment);

		pagerAdapter = new IntegralPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabGroup = (RadioGroup) findViewById(R.id.integralTabGroup);
		firstTabButton = (RadioButton) findViewById(R.id.integralFirstTabButton);
		secondTabButton = (RadioButton) findViewById(R.id.integralSecondTabButton);
		firstTabButton.setOnClickListener(new IntegralTabClickListener(this,
				0));
		secondTabButton.setOnClickListener(new IntegralTabClickListener(this,
				1));

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		cursorImage = (ImageView) findViewById(R.id.cursorImage);

		cursorWidth = 160;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Centres the 160-pixel cursor in half the width: on a 720-pixel display (360 - 160) / 2 =
		// 100 pixels from the left; below 320 pixels of width the offset turns negative.
		cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);

		cursorImage.setImageMatrix(matrix);
		// Page 0 is selected before the page-change listener is attached, so this selection is not
		// reported to it.
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new IntegralPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_integral_tab,
				R.layout.title_bar_common);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// Only the back button is handled here; the tabs use their own IntegralTabClickListener
		// instances.
		case R.id.backButton:
			finishAnimation();
			break;
		}
	}

}
