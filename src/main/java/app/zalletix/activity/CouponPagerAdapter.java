/*
 * Serves NewVouchersActivity's fragments and tab titles to the pager by position. The page count
 * is the fragment count, so tabTitles needs at least that many entries.
 */
package app.zalletix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The current and history tabs of NewVouchersActivity. */
class CouponPagerAdapter extends FragmentPagerAdapter {
	private final NewVouchersActivity owner;

	CouponPagerAdapter(NewVouchersActivity owner, FragmentManager fm) {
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
		return owner.tabTitles[position];
	}
}
