/*
 * Builds a fresh ImageView for each page the ViewPager asks for. Each view fills the pager's width
 * at a fixed height, and Universal Image Loader fills it asynchronously from the item's picture
 * address. The view itself is the page key, so destroyItem removes it directly and
 * isViewFromObject compares by identity.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.BaseModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Pictures as pages: one ImageView of the given height a picture. */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	/**
	 * getCount reads this list on every call, so after changing it the owner must call
	 * notifyDataSetChanged to keep the pager's page count in step.
	 */
	private final List<BaseModel> items;
	private final int imageHeight;
	private final ImageView.ScaleType scaleType;

	public ImagePagerAdapter(Context context, List<BaseModel> items, int imageHeight, ImageView.ScaleType scaleType, int type) {
		this.context = context;
		this.items = items;
		this.imageHeight = imageHeight;
		this.scaleType = scaleType;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(scaleType);
		// Width matches the pager; height is the constructor's value in pixels, the same for every
		// page.
		container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
		ImageLoader.getInstance().displayImage(items.get(position).getPicUrl(), image,
				ImageOptionsFactory.create(R.drawable.list_default_image));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
