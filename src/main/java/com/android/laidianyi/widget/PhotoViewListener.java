package com.android.laidianyi.widget;

/** Told when the customer asks, in the picture viewer (PhotoViewDialog), to keep the picture shown. */
public interface PhotoViewListener {
	/** The viewer's "more" button. */
	void onPhotoShareRequested(PhotoViewDialog viewer);

	/** A long press on the picture. */
	void onAvatarShareRequested(PhotoViewDialog viewer);
}
