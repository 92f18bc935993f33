/*
 * Serves FuVoucherActivity's fragments list and titles array by position; the fragment count sets
 * the page count, so titles needs an entry for each fragment.
 */
package app.zalletix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The current and history tabs of FuVoucherActivity. */
class FuVoucherPagerAdapter extends FragmentPagerAdapter {
	private final FuVoucherActivity owner;

	FuVoucherPagerAdapter(FuVoucherActivity owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) owner.fragments.get(position);
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.titles[position];
	}
}
