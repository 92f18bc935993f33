/*
 * Serves the owner's fragments list by position and titles the pages from tabTitles.
 */
package app.zalletix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The two tabs of MyIncomeActivity, one fragment each. */
class MyIncomePagerAdapter extends FragmentPagerAdapter {
	private final MyIncomeActivity owner;

	MyIncomePagerAdapter(MyIncomeActivity owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Each element of fragments must be a support Fragment, or this cast fails; tabTitles
		// needs an entry for each page.
		return (Fragment) owner.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.tabTitles[position];
	}
}
