/*
 * Slides the owner's cursor image from the old tab to the new one and checks the matching radio
 * button, keeping tabIndex as the cursor's current tab.
 */
package app.zalletix.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The page turned in MyIncomeActivity: the cursor slides under its tab and the tab's button is checked. */
class MyIncomePageChangeListener implements ViewPager.OnPageChangeListener {
	private final MyIncomeActivity owner;

	MyIncomePageChangeListener(MyIncomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// One tab spans the cursor plus its offset on both sides. For example, an offset of 20 and
		// a width of 100 give 140, so moving from tab 0 to tab 1 animates x from 0 to 140.
		int tabWidth = owner.cursorOffset * 2 + owner.cursorWidth;
		Animation animation = new TranslateAnimation(tabWidth * owner.tabIndex, tabWidth * position, 0, 0);
		// Keeps the cursor at its end position after the 300 ms slide.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.cursorImage.startAnimation(animation);
		// Updated only after the animation is built, because its start uses the old index.
		owner.tabIndex = position;
		// Page 0 checks the statistics button; every other page checks details.
		if (position == 0) {
			owner.radioStatistics.setChecked(true);
		} else {
			owner.radioDetails.setChecked(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
