/*
 * Keeps the cursor image and the two tab radio buttons of VouchersActivity in step with the pager.
 * The activity's pageIndex holds the last page, so each slide starts where the previous one ended.
 */
package app.zalletix.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the cursor under the tab of the page shown and checks that tab. */
class VouchersPageChangeListener implements ViewPager.OnPageChangeListener {
	private final VouchersActivity owner;

	VouchersPageChangeListener(VouchersActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// A tab spans the cursor plus its offset on both sides: an offset of 20 and a width of 40
		// make a tab 80 px, so going from page 0 to page 1 slides the cursor from 0 to 80.
		owner.tabWidth = owner.cursorOffset * 2 + owner.cursorWidth;
		Animation animation = new TranslateAnimation(owner.tabWidth * owner.pageIndex, owner.tabWidth * position, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.cursorImage.startAnimation(animation);
		owner.pageIndex = position;
		// Every page other than 0 checks the history radio.
		if (position == 0) {
			owner.currentRadio.setChecked(true);
		} else {
			owner.historyRadio.setChecked(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
