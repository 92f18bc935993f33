/*
 * Has one page per entry of the owner's statusTitles, each a new OrderListFragment told its status
 * through its arguments.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.laidianyi.fragment.OrderListFragment;

/** The online order pages of MyOrderActivity: one order list per status tab. */
class MyOrderPagerAdapter extends FragmentPagerAdapter {
	private final MyOrderActivity owner;

	MyOrderPagerAdapter(MyOrderActivity owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// statusValues must have at least as many entries as statusTitles, because getItem indexes
		// both by the same position.
		return owner.statusTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.statusTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the page's fragment is not already in the
		// manager, so building a new instance on each call fits it.
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt(OrderListFragment.EXTRA_STATUS, owner.statusValues[position]);
		fragment.setArguments(args);
		return fragment;
	}
}
