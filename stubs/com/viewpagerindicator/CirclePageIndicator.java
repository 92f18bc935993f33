// Stand-in for CirclePageIndicator of the ViewPagerIndicator library (not served by any registry).
// Draws one small circle per page of the pager it is given, the current page filled, and follows page changes by
// becoming the pager's page-change listener (support-v4 r7's pager takes only one).
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's indicator, this stub reads no XML attributes (fixed 3dp radius, white fill,
 * translucent other pages, always centred) and cannot chain another page-change listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private int current;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(Color.argb(0x88, 0xFF, 0xFF, 0xFF));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		if (pager != null) {
			pager.setOnPageChangeListener(this);
			current = pager.getCurrentItem();
		} else {
			current = 0;
		}
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		if (pager == null) {
			return 0;
		}
		PagerAdapter adapter = pager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Centre-to-centre distance: a diameter plus a gap of one diameter. */
	private float spacing() {
		return radius * 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float total = 2 * radius + (count - 1) * spacing();
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int selected = Math.min(Math.max(current, 0), count - 1);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing(), cy, radius, i == selected ? fillPaint : pagePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		int wanted = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
				+ (count == 0 ? 0 : 2 * radius + (count - 1) * spacing()) + 1);
		int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	/**
	 * Empty here: the library slides the filled circle while a page is dragged, but this one moves
	 * it only on selection.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
