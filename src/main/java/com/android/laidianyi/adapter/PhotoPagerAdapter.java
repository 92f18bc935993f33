/*
 * Adds the caller's own views to the pager when needed and removes them when they leave; nothing
 * is inflated, and each view is also its page key.
 */
package com.android.laidianyi.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of a ViewPager that are ready-made views, one a page, in list order. */
public class PhotoPagerAdapter extends PagerAdapter {
	private final List pages;

	public PhotoPagerAdapter(ViewPager pager, List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		// addView throws if the view still has a parent, so a page view must not belong to any
		// other layout.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
