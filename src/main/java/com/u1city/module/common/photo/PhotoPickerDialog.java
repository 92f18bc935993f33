/*
 * Builds a bottom sheet in code with three full-width text rows split by 1 px lines. The camera
 * and album rows close the dialog and then call the matching PhotoPicker method. The picker's
 * handleActivityResult must still receive the host's results for the choice to produce a photo.
 */
package com.u1city.module.common.photo;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks where a photo comes from: camera, album, or cancel; the choice is handed to the PhotoPicker. */
public class PhotoPickerDialog extends Dialog {
	/**
	 * This is the picker that receives the camera or album choice.
	 */
	private final PhotoPicker picker;

	public PhotoPickerDialog(Activity activity, PhotoPicker picker) {
		super(activity);
		this.picker = picker;
		// This must be called before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.addView(option(activity, "拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed first, so it is gone before the picker's activity comes up.
				dismiss();
				PhotoPickerDialog.this.picker.takePhoto();
			}
		}));
		root.addView(divider(activity));
		root.addView(option(activity, "从相册选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				PhotoPickerDialog.this.picker.pickFromGallery();
			}
		}));
		root.addView(divider(activity));
		root.addView(option(activity, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		// Tapping outside cancels, just like the cancel row.
		setContentView(root);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// Bottom gravity and a full-width, wrap-content layout make the window a sheet along the
		// screen's bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static View option(Activity activity, String text, View.OnClickListener listener) {
		// 14 dp is turned into pixels and rounded: at density 3, 14*3+0.5 = 42.5 becomes 42.
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density + 0.5f);
		TextView view = new TextView(activity);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF333333);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setPadding(pad, pad, pad, pad);
		view.setClickable(true);
		view.setOnClickListener(listener);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private static View divider(Activity activity) {
		View line = new View(activity);
		line.setBackgroundColor(0xFFE5E5E5);
		// The divider is 1 raw pixel high and does not scale with density.
		line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return line;
	}
}
