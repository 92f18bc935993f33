/*
 * Wraps a full-screen Dialog instead of extending one, and exposes chained setters, show and
 * dismiss. A long press calls onAvatarShareRequested and the more button calls
 * onPhotoShareRequested; both pass this wrapper so the listener can dismiss it.
 */
package com.android.laidianyi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.laidianyi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one picture (e.g. a store's avatar) over the whole screen. A long press or the "more" button asks the listener
 * to offer keeping the picture; back closes it.
 */
public class PhotoViewDialog {
	private final Dialog dialog;
	private final ImageView imageView;
	/**
	 * May be null; each click reads it at that moment, so a listener set after construction still
	 * hears clicks.
	 */
	private PhotoViewListener listener;

	public PhotoViewDialog(Activity activity) {
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_photo_view);
		// Makes the window fill the screen both ways.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		imageView = (ImageView) dialog.findViewById(R.id.photo_view_image);
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onAvatarShareRequested(PhotoViewDialog.this);
				}
				// Returning true consumes the long press, even with no listener.
				return true;
			}
		});
		dialog.findViewById(R.id.photo_view_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPhotoShareRequested(PhotoViewDialog.this);
				}
			}
		});
	}

	/**
	 * Returns this so calls chain, e.g. setListener(l).setImageUrl(url).show().
	 */
	public PhotoViewDialog setListener(PhotoViewListener listener) {
		this.listener = listener;
		return this;
	}

	public PhotoViewDialog setImageUrl(String url) {
		// Loads through the ImageLoader singleton, which must already be initialised.
		ImageLoader.getInstance().displayImage(url, imageView);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
