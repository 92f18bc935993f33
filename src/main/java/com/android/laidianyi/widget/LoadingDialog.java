/*
 * A titleless dialog whose content starts as an empty FrameLayout and later holds whatever layout
 * its screen inflates into it.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/** A dialog whose content is a layout given by its screen. */
public class LoadingDialog extends Dialog {
	private final FrameLayout contentView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = new FrameLayout(context);
		setContentView(contentView);
	}

	/**
	 * Clears earlier content first, so a second call replaces the layout instead of stacking both.
	 */
	public void setContentLayout(int layoutRes) {
		contentView.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, contentView, true);
	}

	/**
	 * Returned so callers can find views inside the inflated layout.
	 */
	public ViewGroup getContentView() {
		return contentView;
	}
}
