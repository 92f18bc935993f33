package com.u1city.module.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loader options for the app's pictures. */
public final class ImageOptionsUtil {
	private ImageOptionsUtil() {
	}

	/** The drawable stands in while loading, for an empty url and on failure; memory and disk cache on. */
	public static DisplayImageOptions getOptions(int defaultDrawableRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultDrawableRes)
				.showImageForEmptyUri(defaultDrawableRes)
				.showImageOnFail(defaultDrawableRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
