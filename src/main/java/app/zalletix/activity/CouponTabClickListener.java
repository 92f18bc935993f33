/*
 * Moves the pager to the tab's index; the page change listener then moves the cursor, checks the
 * radio button and loads the data.
 */
package app.zalletix.activity;

import android.view.View;

/** A tab button of NewVouchersActivity: shows its page. */
class CouponTabClickListener implements View.OnClickListener {
	private final NewVouchersActivity owner;
	private final int index;

	CouponTabClickListener(NewVouchersActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
