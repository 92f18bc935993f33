/*
 * Serves the pages from the fragments list of VouchersActivity and their titles from its tabTitles
 * array, reading both on every call. tabTitles needs at least as many entries as there are
 * fragments.
 */
package app.zalletix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The current and history tabs of VouchersActivity. */
class VouchersPagerAdapter extends FragmentPagerAdapter {
	private final VouchersActivity owner;

	VouchersPagerAdapter(VouchersActivity owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is raw, hence the cast; each element must be a Fragment.
		return (Fragment) owner.fragments.get(position);
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.tabTitles[position];
	}
}
