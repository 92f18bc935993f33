/*
 * Each tab button gets its own listener holding a page index, which it passes to the pager of
 * VouchersActivity on every tap.
 */
package app.zalletix.activity;

import android.view.View;

/** A tab button of VouchersActivity: shows its page. */
class VouchersTabClickListener implements View.OnClickListener {
	private final VouchersActivity owner;
	private final int index;

	VouchersTabClickListener(VouchersActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
