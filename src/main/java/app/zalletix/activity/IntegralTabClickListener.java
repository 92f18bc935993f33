/*
 * Each instance keeps the page index given at construction and, on any click, sets
 * IntegralDetailActivity's view pager to that page.
 */
package app.zalletix.activity;

import android.view.View;

/** A tab button of IntegralDetailActivity turns its page. */
class IntegralTabClickListener implements View.OnClickListener {
	private final IntegralDetailActivity owner;
	private final int index;

	IntegralTabClickListener(IntegralDetailActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
