/*
 * Each instance keeps the page index given at construction and, on any click, moves
 * FuVoucherActivity's view pager to that page.
 */
package app.zalletix.activity;

import android.view.View;

/** A tab button of FuVoucherActivity: shows its page. */
class FuVoucherTabClickListener implements View.OnClickListener {
	private final FuVoucherActivity owner;
	private final int index;

	FuVoucherTabClickListener(FuVoucherActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
