/*
 * Pages prebuilt views from the given list: instantiateItem adds the view at that position to the
 * container and returns it as the key, so isViewFromObject is a plain identity check and
 * destroyItem just removes it.
 */
package app.zalletix.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The guide's pages, views made by the guide screen. */
class GuidePagerAdapter extends PagerAdapter {
	private final List pages;

	GuidePagerAdapter(GuideActivity owner, List pages) {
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
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
