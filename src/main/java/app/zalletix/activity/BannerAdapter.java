/*
 * Feeds SubbranchInfoActivity's pager with one page per URL. Each page is a new center-cropped
 * ImageView that ImageLoader fills using owner.imageOptions.
 */
package app.zalletix.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The store's pictures in the banner of SubbranchInfoActivity, one page each. */
class BannerAdapter extends PagerAdapter {
	private final SubbranchInfoActivity owner;
	private final ArrayList<String> urls;

	BannerAdapter(SubbranchInfoActivity owner, ArrayList<String> urls) {
		this.owner = owner;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, because instantiateItem returns the ImageView it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView picture = new ImageView(owner);
		picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(urls.get(position), picture, owner.imageOptions);
		// The pager shows only what is added here; destroyItem removes this same view when the
		// page leaves.
		container.addView(picture);
		return picture;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
