/*
 * Bound to one tab index at construction; a click moves the owner's pager to that page.
 */
package app.zalletix.activity;

import android.view.View;

/** A tab button of MyIncomeActivity turns its page. */
class MyIncomeTabClickListener implements View.OnClickListener {
	private final MyIncomeActivity owner;
	private final int index;

	MyIncomeTabClickListener(MyIncomeActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
