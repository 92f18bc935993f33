package com.android.laidianyi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.laidianyi.R;

/**
 * A sheet at the bottom of the screen that offers to save a picture to the phone. The filter names the picture (the
 * host's own word for it) and goes back to the listener with the choice; cancel only closes the sheet.
 */
public class SaveImageDialog {
	private final Dialog dialog;
	private final String filter;
	private SaveImageListener listener;

	public SaveImageDialog(Activity activity, String filter) {
		this.filter = filter;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_save_image);
		Window window = dialog.getWindow();
		// Bottom gravity with full width and wrapped height makes the dialog a sheet along the
		// bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.findViewById(R.id.save_image_option).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the option does not close the sheet; the listener gets the sheet so it
				// can dismiss it.
				if (listener != null) {
					listener.onShareOptionSelected(SaveImageDialog.this, SaveImageDialog.this.filter);
				}
			}
		});
		dialog.findViewById(R.id.save_image_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public SaveImageDialog setListener(SaveImageListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
