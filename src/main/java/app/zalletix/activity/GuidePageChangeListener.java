/*
 * Stores the selected page on GuideActivity as pageIndex; GuideTouchListener compares it with the
 * last page before treating a left swipe as skip.
 */
package app.zalletix.activity;

import android.support.v4.view.ViewPager;

/** Keeps the guide's current page. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private final GuideActivity owner;

	GuidePageChangeListener(GuideActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
