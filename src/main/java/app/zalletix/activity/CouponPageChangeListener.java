/*
 * Keeps NewVouchersActivity's tab cursor, radio buttons, state and list in step with the pager.
 * Every page change animates the cursor, checks the matching radio button and reloads the coupons
 * of that tab.
 */
package app.zalletix.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the cursor under the tab of the page shown, checks that tab and loads its coupons (0 current, 1 history). */
class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
	private final NewVouchersActivity owner;

	CouponPageChangeListener(NewVouchersActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// Each tab spans the cursor plus its offset on both sides: an offset of 20 and a width of
		// 100 give 140 px per tab, so page 1 starts at 140.
		int tabWidth = owner.cursorOffset * 2 + owner.cursorWidth;
		Animation animation = new TranslateAnimation(tabWidth * owner.lastPosition, tabWidth * position, 0, 0);
		// Fill-after keeps the cursor at its end point, because the animation alone does not move
		// the view.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.cursorView.startAnimation(animation);
		owner.lastPosition = position;
		if (position == 0) {
			owner.currentRadio.setChecked(true);
		} else {
			owner.historyRadio.setChecked(true);
		}
		// The list callback puts its result into fragments.get(state), so state must be set before
		// the load starts.
		owner.state = position;
		owner.initData();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
