/*
 * Shows one picture address per grid cell, loading each into a square ImageView through Universal
 * Image Loader with one shared set of placeholder options.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Pictures by address in a grid, one square each (the pictures of a return request). */
public class PicGridAdapter extends BaseAdapter {
	private final Context context;
	private final String[] picUrls;
	/**
	 * Built once per adapter and reused for every cell.
	 */
	private final DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.bg_figure_default);

	public PicGridAdapter(Context context, String[] picUrls) {
		this.context = context;
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		return picUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return picUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		// Only new cells get a size and a scale type; a recycled cell already has them, so only
		// its picture changes.
		if (image == null) {
			image = new ImageView(context);
			// Converts 80 density-independent pixels to pixels and truncates: density 2.0 gives
			// 160, 1.5 gives 120 and 1.33 gives 106.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(picUrls[position], image, imageOptions);
		return image;
	}
}
