package com.android.laidianyi.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The full-screen layer of the guide's photo viewer: the view given fills the window over the screen. */
public class PhotoViewerPopup extends PopupWindow {

	public PhotoViewerPopup(View content) {
		super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A transparent background; with a focusable popup it lets back and outside touches
		// dismiss it on older Android.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
