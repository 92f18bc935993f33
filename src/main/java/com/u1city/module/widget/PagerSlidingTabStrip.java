/*
 * Horizontal tab strip bound to a ViewPager. setViewPager needs an adapter already set, replaces
 * the pager's page change listener, and builds one equal-weight TextView tab per page title.
 * currentPosition and currentOffset drive the drawing: they are updated while the pager scrolls
 * and reset by select(). dispatchDraw paints a bottom divider plus an underline interpolated
 * between the current and next tab. select() also recolours every tab and scrolls the strip to
 * centre the chosen one.
 */
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page title: the current page's tab is coloured and underlined, a tap on
 * a tab shows its page. The strip takes over the pager's page change listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int SELECTED_COLOR = 0xFFFF5000;
	private static final int NORMAL_COLOR = 0xFF666666;
	private static final int DIVIDER_COLOR = 0xFFE5E5E5;

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;
	private final int tabPadding;
	private ViewPager pager;
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density + 0.5f);
		tabPadding = (int) (16 * density + 0.5f);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have an adapter");
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The tabs are cleared first, so calling setViewPager again rebuilds them instead of
		// appending.
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab, so tab i still matches page i.
			addTab(i, title == null ? "" : title);
		}
		select(viewPager.getCurrentItem());
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Zero width with weight 1 splits the strip evenly; with fillViewport the row spans at
		// least the visible width.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void select(int position) {
		currentPosition = position;
		currentOffset = 0;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setSelected(i == position);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: a 200 px tab at left 600 in a 480 px strip scrolls to 600 - 140 =
			// 460; the result is clamped at 0 for tabs near the start.
			smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int height = getHeight();
		paint.setColor(DIVIDER_COLOR);
		// Drawn in scrolled coordinates, so the 1 px divider stays under the visible width at any
		// scroll offset.
		canvas.drawRect(getScrollX(), height - 1, getScrollX() + getWidth(), height, paint);
		View current = tabsContainer.getChildAt(currentPosition);
		// With no tab at this position, as before setViewPager, only the divider is drawn.
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentOffset > 0f && next != null) {
			// Linear blend toward the next tab: offset 0.25, moving from a tab spanning 0..100 to
			// one spanning 100..250, gives 25..137.5.
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(SELECTED_COLOR);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}
}
