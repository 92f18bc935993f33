package com.android.laidianyi.maputil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.util.ImageOptionsUtil;

/** Image loader options of the app's screens: one placeholder drawable for loading, empty address and failure. */
public final class ImageOptionsFactory {
	private ImageOptionsFactory() {
	}

	/** Options that show the placeholder while loading, for an empty address and on failure, cached in memory and on disk. */
	public static DisplayImageOptions create(int placeholderRes) {
		// The resource id is passed on unchanged, so every screen gets whatever options
		// ImageOptionsUtil builds for it.
		return ImageOptionsUtil.getOptions(placeholderRes);
	}
}
