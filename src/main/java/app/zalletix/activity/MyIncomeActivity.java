/*
 * Builds a two-page income screen. A view pager fed by MyIncomePagerAdapter is switched either by
 * swiping or by two radio buttons whose MyIncomeTabClickListener instances carry page index 0 or
 * 1. A cursor image is first drawn at an offset computed from the screen width. initView fills the
 * fragment list in statistics-then-details order, picks the first page from the "currentTab"
 * intent extra, and only then attaches the page change listener.
 */
package app.zalletix.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.laidianyi.fragment.IncomeDetailsFragment;
import com.android.laidianyi.fragment.IncomeStatisticsFragment;

import java.util.ArrayList;

import app.zalletix.R;

public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void initView() {
		super.initView();
		// Reassigned rather than appended to, so the list holds exactly two entries each time
		// initView runs: index 0 is statistics and index 1 is details, matching the tab listener
		// indexes.
		fragments = new ArrayList();
		fragments.add(new IncomeStatisticsFragment());
		fragments.add(new IncomeDetailsFragment());

		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText("会员返利");
		titleText.setTextSize(20);

		this.findViewById(R.id.btnBack)
				.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		pagerAdapter = new MyIncomePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		radioGroup = (RadioGroup) findViewById(R.id.top_header_group);
		radioStatistics = (RadioButton) findViewById(R.id.top_header_statistics);
		radioDetails = (RadioButton) findViewById(R.id.top_header_details);
		radioStatistics.setOnClickListener(new MyIncomeTabClickListener(this, 0));
		radioDetails.setOnClickListener(new MyIncomeTabClickListener(this, 1));

		cursorImage = (ImageView) findViewById(R.id.top_header_cursor);
		cursorWidth = 160;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres a 160-pixel cursor inside half the screen width. For example, on a
		// 1080-pixel-wide screen the offset is (540 - 160) / 2 = 190.
		cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 将动画初始位置设置为偏移量
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置

		// A missing extra yields -1, which falls back to page 0. Any other value is passed
		// straight to the pager.
		int currentTab = this.getIntent().getIntExtra("currentTab", -1);

		if (currentTab != -1) {
			viewPager.setCurrentItem(currentTab);
		} else
			viewPager.setCurrentItem(0);
		// Attached after the initial setCurrentItem call, so that first selection is never
		// reported to the listener.
		viewPager.setOnPageChangeListener(new MyIncomePageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finishAnimation();
			break;

		}
	}
 
	ArrayList fragments = new ArrayList();
	final String[] tabTitles = { "返利统计", "返利明细" };
	ViewPager viewPager;
	private MyIncomePagerAdapter pagerAdapter;
	protected RadioGroup radioGroup;
	protected RadioButton radioStatistics;
	protected RadioButton radioDetails;
	protected ImageView cursorImage;
	int cursorWidth;
	int cursorOffset;
	int tabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_return_benefit,
				R.layout.title_bar_default);
	}

}
